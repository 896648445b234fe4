package app.device.cache;

import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Comparator;

/**
 * Orders devices by ascending creation time; two nulls or a null on either side compare as equal.
 */
class CreateTimeComparator implements Comparator<DeviceModel> {
    final DeviceDataManager manager;

    CreateTimeComparator(DeviceDataManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(DeviceModel o1, DeviceModel o2) {
        if (o1 != null && o2 != null) {
            // The long values are compared directly, so the sign stays correct for any gap.
            return Long.compare(o1.getCreateTime(), o2.getCreateTime());
        }
        return 0;
    }
}
