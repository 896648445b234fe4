/*
 * Loop that serves MsgQueue forever. While the queue is empty it waits on its own monitor.
 * Otherwise it handles the head message by informing listeners and sleeping for computeInterval's
 * time, then removes that message and collapses duplicates with the same action key, keeping only
 * the newest.
 */
package app.device.sync;

import java.util.ArrayList;
import java.util.List;

class MsgQueueThread extends Thread{
    final MsgQueue owner;

    MsgQueueThread(MsgQueue owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (true){
            if (owner.queue.size() <= 0){
                synchronized (owner.queueThread){
                    try {
                        owner.logMsg(" queue == wait");
                        // Wakes only when addMsg notifies on this same thread object; the queue is
                        // checked again under the lock, so a message added after the first check
                        // is not left waiting for the next notify.
                        if (owner.queue.size() <= 0) {
                            owner.queueThread.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // busy stays set for the whole handling, so other readers of the static flag see that
            // a message is in progress.
            if (!MsgQueue.busy.get() && owner.queue.size() > 0){
                MsgQueue.busy.set(true);
                MsgQueue.MsgItem msg = owner.queue.get(0);
                owner.logMsg(" handle == msg " + msg.getActionKey() + " start");
                owner.informDeviceStatus(msg.did);
                // The interval is taken from the queue length before the sleep; messages added
                // during the sleep do not change it.
                long interval = owner.computeInterval(owner.queue.size());
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                owner.logMsg(" handle == msg " + msg.getActionKey() + " end interval = " + interval);
                if (owner.queue.size() > 0){
                    //消息处理完毕,移除当前消息
                    owner.queue.remove(msg);


                    //移除发具有相同标志Key的消息
                    List<MsgQueue.MsgItem> waitDeleteList = new ArrayList<>();
                    for (MsgQueue.MsgItem item : owner.queue) {
                        // A match shares the key and was created less than limitTime after the
                        // handled message.
                        if (item.getActionKey().equals(msg.getActionKey()) && (item.createTime - msg.createTime < owner.limitParameter.getLimitTime())){
                            waitDeleteList.add(item);
                        }
                    }
                    // All matches but the last are removed. If A2 and A3 match after A1 is
                    // handled, A2 is deleted and A3 stays for the next round.
                    for (int i = 0; i < waitDeleteList.size() - 1; i++) {
                        MsgQueue.MsgItem item = waitDeleteList.get(i);
                        owner.queue.remove(item);
                        owner.logMsg(" delete == msg " + item.toString());
                    }
                }
                MsgQueue.busy.set(false);
            }
        }
    }
}
