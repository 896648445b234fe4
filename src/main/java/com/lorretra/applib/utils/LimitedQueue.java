package com.lorretra.applib.utils;

import java.util.LinkedList;

/**
 * A queue that holds at most limit elements; adding to a full queue drops the oldest.
 */
public class LimitedQueue<E> extends LinkedList<E> {
    private final int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        // remove drops the head, which is the oldest element. Only calls that reach add are
        // trimmed.
        while (size() > limit) {
            super.remove();
        }
        return added;
    }
}
