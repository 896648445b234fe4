/*
 * Maps room background type indexes 1 to 4 to constants with display labels.
 */
package com.dradafen.iot.data.type;

/**
 * <pre>
 *     desc          : 房间背景类型
 * </pre>
 */
public enum RoomType {
    NORMAL("默认", 1),
    OTHER("其他", 2),
    COMMON("常用", 3),
    MANAGER("管理", 4);

    private String name;
    private int index;

    RoomType(String name, int index) {
        this.name = name;
        this.index = index;

    }

    /**
     * An unmatched index, such as 0 or 5, returns COMMON, not null.
     */
    public static RoomType getType(int typeIndex) {
        for (RoomType typeEnum : RoomType.values()) {
            if (typeEnum.index == typeIndex) {
                return typeEnum;
            }
        }
        return RoomType.COMMON;
    }

    /**
     * Yields index, underscore, label; name() still gives the identifier.
     */
    @Override
    public String toString() {
        return index + "_" + name;
    }
}
