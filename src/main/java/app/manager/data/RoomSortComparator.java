/*
 * Orders room models by ascending sort number by subtracting the values. Example: sortNum 2
 * against 5 gives -3, so 2 sorts first. If either side is null, the pair compares as equal.
 */
package app.manager.data;

import com.dradafen.smart.manager.model.RoomModel;

import java.util.Comparator;

/**
 * 房间排序比较器
 **/
public class RoomSortComparator implements Comparator {


    @Override
    public int compare(Object o, Object t1) {
        RoomModel data1 = (RoomModel) o;
        RoomModel data2 = (RoomModel) t1;
        if (data1 != null && data2 != null) {
            return data1.getSortNum() - data2.getSortNum();
        } else {
            return 0;
        }
    }
}
