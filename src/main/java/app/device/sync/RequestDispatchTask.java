/*
 * Worker loop of RequestQueue: when paused or with nothing pending it blocks in waitForWork,
 * otherwise it hands the oldest CallEntry to Retrofit's asynchronous enqueue with its callback and
 * removes index 0. The loop has no exit, and the one-second sleep after each pass allows about one
 * dispatch per second.
 */
package app.device.sync;

import java.util.Iterator;

class RequestDispatchTask implements Runnable {

    final RequestQueue queue;

    RequestDispatchTask(RequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            // Waits while paused or empty, until the next enqueue or resume.
            if (queue.paused.get() || queue.pendingCalls.iterator().hasNext() == false) {
                queue.waitForWork();
            } else {
                Iterator it = queue.pendingCalls.iterator();
                // Only the first entry is sent per pass; the break returns to the pause check
                // before the next one.
                while (it.hasNext()) {
                    RequestQueue.CallEntry entry = (RequestQueue.CallEntry) it.next();
                    entry.call.enqueue(entry.callback);
                    if (queue.pendingCalls.size() > 0) {
                        queue.pendingCalls.remove(0);
                    }
                    break;
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
