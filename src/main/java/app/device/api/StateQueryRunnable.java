/*
 * Runnable that triggers MeshCommandManager's getStateAll query each time it runs.
 */
package app.device.api;

import com.dradafen.smart.manager.sigmesh.controller.MeshCommandManager;

class StateQueryRunnable implements Runnable {
    final GroupConfigSender owner;
    StateQueryRunnable(GroupConfigSender owner) { this.owner = owner; }

    @Override
    public void run() { MeshCommandManager.getInstance().getStateAll(); }
}
