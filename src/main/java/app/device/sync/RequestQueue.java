/*
 * Singleton that holds Retrofit calls and their callbacks until its single worker thread, started
 * in the constructor, sends them in insertion order. enqueue and resume wake the worker by
 * notifying on the worker Thread object, the monitor waitForWork waits on; pause only sets a flag,
 * so calls added while paused stay queued until resume.
 */
package app.device.sync;

import app.net.http.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

/**
 * Description:   网络请求队列
 */
public class RequestQueue {

    /**
     * Thread-safe list shared by callers and the worker thread.
     */
    List<CallEntry> pendingCalls = new CopyOnWriteArrayList<>();
    /**
     * While true the worker waits instead of sending; enqueue still accepts calls.
     */
    AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Built during field initialization and started by the private constructor, so the worker
     * starts once, with the first getInstance.
     */
    final Thread worker = new Thread(new RequestDispatchTask(this));

    private static volatile RequestQueue instance;

    private RequestQueue() {
        worker.start();
    }

    public static RequestQueue getInstance() {
        if (instance == null) {
            synchronized (RequestQueue.class) {
                if (instance == null) {
                    instance = new RequestQueue();
                }
            }
        }
        return instance;
    }

    /**
     * notify wakes the waiting worker; when the worker is not waiting it has no effect, so
     * waitForWork tests its condition before waiting.
     */
    private void wakeWorker() {
        synchronized (worker) {
            worker.notify();
        }
    }

    final void waitForWork() {
        synchronized (worker) {
            try {
                // Checked under the lock that enqueue and resume notify with, so no wake-up is lost.
                if (paused.get() || pendingCalls.isEmpty()) {
                    worker.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void enqueue(Call<String> call, ApiCallback callback) {
        pendingCalls.add(new CallEntry(call, callback));
        wakeWorker();
    }

    /**
     * 停止发送请求。请求会被缓存；
     */
    public void pause() {
        paused.set(true);
    }

    /**
     * 继续发送请求，并唤醒发送线程；
     */
    public void resume() {
        paused.set(false);
        wakeWorker();
    }


    /**
     * Pairs a call with the callback given to Call.enqueue when the worker dispatches it.
     */
    public class CallEntry {
        public Call<String> call;
        public ApiCallback callback;

        public CallEntry(Call<String> call, ApiCallback callback) {
            this.call = call;
            this.callback = callback;
        }
    }
}
