package com.dalneren.util;

import java.util.concurrent.LinkedBlockingQueue;

public class MQueue extends LinkedBlockingQueue {
	
	private int totalCount = 0;
	
	public boolean offer(Object obj){
		boolean b = super.offer(obj);
		if(b) totalCount++;
		return b;
	}
	
	public int getTotalCount(){
		return totalCount;
	}
	
	
}
