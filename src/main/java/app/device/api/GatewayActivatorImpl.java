/*
 * Adapts the SDK's gateway activation interface to three separate configuration tasks, one per
 * start method. Each start builds and starts a fresh task and keeps it in its own field.
 * stopActivate then stops whichever of the three have ever been created, so a single stop call
 * covers any start path.
 */
package app.device.api;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.sdk.activate.gate.ISigGatewayActivator;
import com.dradafen.smart.activate.gateway.GatewayBleConfigTask;
import com.dradafen.smart.activate.gateway.GatewayBleConfigTask2;
import com.dradafen.smart.activate.gateway.GatewayGroupConfigTask;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;

import java.util.List;

public class GatewayActivatorImpl implements ISigGatewayActivator {

    /**
     * Used by both QR-based overloads. The other two fields hold the tasks built from
     * ActivateParameters, one by the plain path and one by the V3 path.
     */
    private GatewayGroupConfigTask groupActivator;
    private GatewayBleConfigTask parametersActivator;
    private GatewayBleConfigTask2 gatewayActivatorV3;

    @Override
    public void startActivate(int productId, QRInfo qrInfo, long timeOut, IActivateListener listener) {
        // Forwards with a null device code list, so this overload differs from the next only in
        // that list.
        startActivate(productId, qrInfo, null, timeOut, listener);
    }

    @Override
    public void startActivate(int productId, QRInfo qrInfo, List<String> devicesCode, long timeOut, IActivateListener listener) {
        // The timeout is handed to the task unchanged. The listener is set before start so early
        // events are not missed.
        this.groupActivator = new GatewayGroupConfigTask(productId, qrInfo, devicesCode, timeOut);
        groupActivator.setListener(listener);
        groupActivator.start();
    }

    @Override
    public void startActivate(ActivateParameters parameters, IActivateListener listener) {
        this.parametersActivator = new GatewayBleConfigTask(parameters, listener);
        parametersActivator.start();
    }

    @Override
    public void startActivateV3(ActivateParameters parameters, IGatewayActivateListener listener) {
        this.gatewayActivatorV3 = new GatewayBleConfigTask2(parameters, listener);
        gatewayActivatorV3.start();
    }

    /**
     * Each field is null-checked because only the paths that were started have a task. Stopping
     * before any start does nothing.
     */
    @Override
    public void stopActivate() {
        if (groupActivator != null) {
            groupActivator.stop();
        }
        if (parametersActivator != null) {
            parametersActivator.stop();
        }
        if (gatewayActivatorV3 != null) {
            gatewayActivatorV3.stop();
        }
    }
}
