/*
 * Resends the provisioning JSON to a gateway through sendCustomCmd every five seconds, up to
 * twelve times, on whichever thread runs it. cancel() from another thread ends the loop by pushing
 * the volatile counter past its limit.
 */
package com.dradafen.smart.activate.gateway;

import app.device.sync.CmdSender;

public class RetryRequestTask implements Runnable {
    //重试总次数
    private int MAX_RETRY_TIMES = 12;
    //重试次数
    private volatile int retryTimes = 0;
    private int gatewayId;
    private String scanInfo;

    public RetryRequestTask(int gatewayId,String scanInfo) {
        this.gatewayId = gatewayId;
        this.scanInfo = scanInfo;
    }

    public void cancel() {
        //将重试次数置得大于总次数，直接结束while 跳出run
        retryTimes = MAX_RETRY_TIMES + 1;
    }

    @Override
    public void run() {
        // The counter is reset here, so a cancel() made before run() begins is lost.
        retryTimes = 0;
        while (retryTimes < MAX_RETRY_TIMES) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Rechecked after the sleep, so a cancel() that arrives mid-sleep stops the send. An
            // interrupt only prints its trace, and the loop goes on.
            if (retryTimes < MAX_RETRY_TIMES) {
                CmdSender.getInstance().sendCustomCmd(gatewayId,scanInfo, null);
            }
            retryTimes++;
        }
    }
}
