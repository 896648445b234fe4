/*
 * When run, saves the owner's mesh using the owner's context; a null mesh is skipped.
 */
package app.device.api;

import android.util.Log;

class SaveMeshRunnable implements Runnable {
    final GroupConfigSender owner;
    SaveMeshRunnable(GroupConfigSender owner) { this.owner = owner; }

    @Override
    public void run() {
        if (owner.mesh != null) {
            Log.d("SigMeshManager", "note sigmesh saveOrUpdate");
            owner.mesh.saveOrUpdate(owner.context);
        }
    }
}
