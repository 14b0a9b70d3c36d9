/*
 * Thread-safe pool that tracks registered objects in three places: a list of all members, a queue
 * of free ones, and a table of working ones keyed by the string form of their hashCode. registe
 * adds an object as free, and checkin moves one from the free queue into the work table. checkout
 * returns it to the free queue, and destroy drops it entirely. Atomic counters record the size and
 * the number of each kind of transition.
 */
package com.dalneren.util;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ObjectPool {

    private AtomicInteger capacity = new AtomicInteger(0);
    private AtomicInteger size = new AtomicInteger(0);
    private CopyOnWriteArrayList objList = new CopyOnWriteArrayList();
    private ConcurrentLinkedQueue freeQueue = new ConcurrentLinkedQueue();
    /**
     * Keys are String.valueOf(hashCode()), so objects with equal hash codes map to the same entry.
     */
    private ConcurrentHashMap workTable = new ConcurrentHashMap();
    private AtomicInteger checkinCount = new AtomicInteger(0);
    private AtomicInteger checkoutCount = new AtomicInteger(0);
    private AtomicInteger destroyCount = new AtomicInteger(0);

    public ObjectPool(int capacity) {
        this.capacity.set(capacity);
    }

    public void setCapacity(int capacity) {
        this.capacity.set(capacity);
    }

    public int getCapacity() {
        return capacity.get();
    }

    public int getSize() {
        return size.get();
    }

    public int getWorkSize() {
        return workTable.size();
    }

    public int getFreeSize() {
        // Derived as total registered minus working; e.g. size 5 with 2 working gives 3 free.
        return size.get() - workTable.size();
    }

    public int getCheckinCount() {
        return checkinCount.get();
    }

    public int getCheckoutCount() {
        return checkoutCount.get();
    }

    public int getDestroyCount() {
        return destroyCount.get();
    }

    /**
     * Synchronized so the capacity check and the size increment happen together; returns false
     * without adding when the pool is full.
     */
    public synchronized boolean registe(Object obj) {
        if (isFull())
            return false;
        size.incrementAndGet();

        objList.add(obj);
        freeQueue.offer(obj);
        return true;
    }

    /**
     * Registers the object straight into the work table and skips the free queue; returns null
     * when full.
     */
    public synchronized Object registeAndCheckin(Object obj) {
        if (isFull())
            return null;
        size.incrementAndGet();

        objList.add(obj);
        checkin(obj);

        return obj;
    }

    /**
     * Takes the head of the free queue; when the queue is empty, poll gives null, nothing is
     * counted, and null is returned.
     */
    public Object checkin() {
        try {
            Object obj = freeQueue.poll();
            checkin(obj);
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    private void checkin(Object obj) {
        if (obj != null) {
            checkinCount.incrementAndGet();
            workTable.putIfAbsent(String.valueOf(obj.hashCode()), obj);
        }
    }

    public boolean checkout(Object obj) {
        if (obj == null)
            return false;
        if (workTable.containsKey(String.valueOf(obj.hashCode()))) {
            workTable.remove(String.valueOf(obj.hashCode()));
            freeQueue.offer(obj);
            checkoutCount.incrementAndGet();
            return true;
        }
        return false;
    }

    /**
     * Returns true only if the object was working. It is removed from the free queue and from the
     * member list either way, and size drops only when a list entry with the same hashCode is
     * found.
     */
    public boolean destroy(Object obj) {
        if (obj == null)
            return false;
        boolean b = false;
        if (workTable.containsKey(String.valueOf(obj.hashCode()))) {
            b = true;
            workTable.remove(String.valueOf(obj.hashCode()));
        }
        freeQueue.remove(obj);
        int count = objList.size();
        for (int i = 0; i < count; i++) {
            try {
                if (objList.get(i).hashCode() == obj.hashCode()) {
                    objList.remove(i);
                    size.decrementAndGet();
                    break;
                }
            } catch (Exception e) {
                break;
            }
        }
        if (b)
            destroyCount.incrementAndGet();
        return b;
    }

    public Iterator objects() {
        return objList.iterator();
    }

    public boolean isFull() {
        // A negative capacity means the pool is unbounded; otherwise it is full once size reaches
        // capacity, e.g. capacity 2 with size 2 gives true.
        if (capacity.get() < 0) {
            return false;
        } else {
            if (size.get() >= capacity.get()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isFree(Object obj) {
        return !workTable.containsKey(String.valueOf(obj.hashCode()));
    }

    public boolean isWorking(Object obj) {
        return workTable.containsKey(String.valueOf(obj.hashCode()));
    }

    /**
     * Empties all collections and counters but keeps the capacity setting.
     */
    public void clear() {
        objList.clear();
        workTable.clear();
        freeQueue.clear();
        size.set(0);
        checkinCount.set(0);
        checkoutCount.set(0);
        destroyCount.set(0);
    }

}
