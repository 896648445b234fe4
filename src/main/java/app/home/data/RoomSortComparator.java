/*
 * Orders rooms by ascending sort number, treating a pair with a null as equal. For example, sort
 * numbers 3 and 5 give -2, so the room numbered 3 comes first.
 */
package app.home.data;

import com.dradafen.smart.manager.model.RoomModel;

import java.util.Comparator;

class RoomSortComparator implements Comparator<RoomModel> {
    final RoomCache manager;

    RoomSortComparator(RoomCache manager) {
        this.manager = manager;
    }

    @Override
    public int compare(RoomModel roomModel, RoomModel t1) {
        if (roomModel != null && t1 != null) {
            return roomModel.getSortNum() - t1.getSortNum();
        }
        return 0;
    }
}
