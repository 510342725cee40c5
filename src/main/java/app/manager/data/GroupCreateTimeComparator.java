/*
 * Orders group models by ascending creation time using Long.compare, which cannot overflow. If
 * either side is null, the pair compares as equal.
 */
package app.manager.data;

import com.dradafen.smart.manager.model.GroupModel;

import java.util.Comparator;

/**
 * 分组按创建时间排序比较器
 **/
public class GroupCreateTimeComparator implements Comparator {
    @Override
    public int compare(Object o, Object t1) {
        GroupModel data1 = (GroupModel) o;
        GroupModel data2 = (GroupModel) t1;
        if (data1 != null && data2 != null) {
            return Long.compare(data1.getCreateTime(), data2.getCreateTime());
        } else {
            return 0;
        }
    }
}
