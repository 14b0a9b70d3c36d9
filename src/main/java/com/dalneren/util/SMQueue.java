/*
 * Double-buffered queue in which offers go to the queue selected by queuePoint, while poll and
 * size read the other queue. Items therefore become visible to poll only after switchIt swaps the
 * two roles.
 */
package com.dalneren.util;

import java.util.concurrent.LinkedBlockingQueue;

public class SMQueue {
	private int queuePoint = 1;
	private LinkedBlockingQueue q1 = null;
	private LinkedBlockingQueue q2 = null;
	public SMQueue(){
	  q1 = new LinkedBlockingQueue();
	  q2 = new LinkedBlockingQueue();
	}
	
	
	public void switchIt(){
		if(queuePoint==1) queuePoint = 2;
		else              queuePoint = 1;
	}
	
	public void offer(Object obj){
		if(queuePoint==1) q1.offer(obj);
		else              q2.offer(obj);
	}
	
	public Object poll(){
		if(queuePoint==1) return q2.poll();
		else              return q1.poll();
	}
	
	public int size(){
		if(queuePoint==1) return q2.size();
		else              return q1.size();
	}
}
