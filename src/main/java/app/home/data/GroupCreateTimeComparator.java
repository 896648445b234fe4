package app.home.data;

import com.dradafen.smart.manager.model.GroupModel;

import java.util.Comparator;

class GroupCreateTimeComparator implements Comparator<GroupModel> {
    final GroupDataManager manager;

    GroupCreateTimeComparator(GroupDataManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(GroupModel groupModel, GroupModel t1) {
        if (groupModel != null && t1 != null) {
            // Orders groups by ascending create time. The create times are compared as longs.
            return Long.compare(groupModel.getCreateTime(), t1.getCreateTime());
        }
        return 0;
    }
}
