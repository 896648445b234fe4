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
            // Orders groups by ascending create time. The long difference is cast to int, so a gap
            // larger than the int range wraps and can flip the sign of the result.
            return (int) (groupModel.getCreateTime() - t1.getCreateTime());
        }
        return 0;
    }
}
