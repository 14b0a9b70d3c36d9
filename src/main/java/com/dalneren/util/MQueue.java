/*
 * Unbounded LinkedBlockingQueue that also counts every successful offer, so getTotalCount reports
 * how many items were ever enqueued, regardless of later polls.
 */
package com.dalneren.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class MQueue extends LinkedBlockingQueue {
	
	private AtomicInteger totalCount = new AtomicInteger(0);
	
	public boolean offer(Object obj){
		boolean b = super.offer(obj);
		if(b) totalCount.incrementAndGet();
		return b;
	}
	
	public int getTotalCount(){
		return totalCount.get();
	}
	
	
}
