/*
 * Caches the current user's current-home rooms from the local database as an ordered list plus a
 * roomId-to-position map, and writes to list and database together. The map stores positions, so
 * any step that reorders or removes list entries must be followed by rebuildIndex before lookups.
 * Methods taking a homeId work only on database rows and leave the cache alone. After reset,
 * getRooms reloads the cache lazily.
 */
package app.manager.data;

import app.device.command.LocalDataDao;
import app.sdk.SdkCore;

import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 房间管理类，负责房间数据的增删改查、缓存、排序、同步等
 * 设计说明：
 *  - 单例模式使用双重检查锁
 *  - 内部维护rooms列表和roomIndex索引map（key=roomId, value=index）
 *  - 读取rooms时若未加载则重新加载
 */
public class RoomManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    public static volatile RoomManager INSTANCE;
    /** 房间列表缓存 */
    public List<RoomModel> rooms = null;
    /** roomId → rooms列表的索引映射 */
    public Map<Integer, Integer> roomIndex = null;

    /** 构造时加载房间列表 */
    public RoomManager() {
        loadRooms();
    }

    /**
     * 获取单例实例（双重检查锁）
     */
    public static RoomManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RoomManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RoomManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 保存房间，若已存在则更新，否则新增
     * @param room 待保存的房间对象
     */
    public synchronized void saveRoom(RoomModel room) {
        getRooms(); // 确保列表与索引已加载
        if (containsRoom(room.getRoomId())) {
            // Replacing at the same position keeps the roomIndex entry valid, so no rebuild is
            // needed; the existing database id is copied onto the incoming object so the update
            // hits the same row.
            final int index = indexOfRoom(room.getRoomId());
            final int id = getRooms().get(index).getId();
            room.setId(id);
            getRooms().set(index, room); // 更新内存列表
            LocalDataDao.getInstance().updateRoom(id, room);
        } else {
            room.save();
            // The new position is the size before adding; with three cached rooms, for example,
            // the new room maps to 3.
            roomIndex.put(room.getRoomId(), getRooms().size());
            getRooms().add(room);
        }
    }

    /**
     * 根据roomId获取房间对象
     * @param roomId 房间ID
     * @return RoomModel，若不存在则查询本地DB
     */
    public RoomModel getRoom(int roomId) {
        // A cache hit returns the shared list entry; on a miss, or before any load, the room is
        // looked up in the database by user and roomId.
        if (roomIndex != null && roomIndex.containsKey(roomId)) {
            final int index = indexOfRoom(roomId);
            return getRooms().get(index);
        }
        return LocalDataDao.getInstance().findRoom(SdkCore.getInstance().getUserId(), roomId);
    }

    /**
     * 获取房间在rooms列表中的索引
     * @param roomId 房间ID
     * @return 索引，若不存在则返回-1
     */
    public final int indexOfRoom(int roomId) {
        try {
            if (roomIndex != null && roomIndex.containsKey(roomId)) {
                return roomIndex.get(roomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 房间列表排序
     */
    public final void sortRooms() {
        List<RoomModel> list = getRooms();
        try {
            // Sorting moves entries, so callers rebuild the index afterwards; a comparator
            // exception is only logged.
            Collections.sort(list, new RoomSortComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理不在房间集合中的房间记录（内存+DB），并重建索引
     */
    public final void removeStaleRooms() {
        try {
            // Rooms are matched by database id, and matches are gathered first and removed
            // afterwards so the list is not changed while it is being iterated.
            final Set<RoomModel> roomSet = new HashSet<>(getRooms());
            List<RoomModel> needRemove = new ArrayList<>();
            for (RoomModel room : getRooms()) {
                boolean isContain = false;
                for (RoomModel room1 : roomSet) {
                    if (room1.getId() == room.getId()) {
                        isContain = true;
                    }
                }
                if (!isContain) {
                    needRemove.add(room);
                }
            }
            for (RoomModel room : needRemove) {
                getRooms().remove(room);
                LocalDataDao.getInstance().removeRoomById(room.getId());
            }
            rebuildIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定roomId的房间（内存+DB）
     * @param roomId 房间ID
     */
    public synchronized void removeRoom(int roomId) {
        getRooms(); // 确保列表与索引已加载
        int index = roomIndex.containsKey(roomId) ? roomIndex.get(roomId) : -1;
        if (index != -1) {
            // The primitive int makes remove pick List.remove(int), which removes by position. The
            // rebuild is needed because every later room shifts down one: removing position 1 of
            // four moves positions 2 and 3 to 1 and 2.
            getRooms().remove(index);
            rebuildIndex();
            LocalDataDao.getInstance().removeRoomByRoomId(roomId);
        }
    }

    /**
     * 将房间保存到指定家庭（homeId）
     * 若已存在则更新，否则新增
     * @param homeId 家庭ID
     * @param room 房间对象
     */
    public synchronized void saveRoomToHome(int homeId, RoomModel room) {
        // Works only on database rows for this user, home and roomId: the first match is updated
        // and any further duplicates are deleted by id, so one row remains. The cache is not
        // touched.
        final List<RoomModel> rooms = LocalDataDao.getInstance().queryRoom(
                SdkCore.getInstance().getUserId(), homeId, room.getRoomId());
        if (rooms != null && !rooms.isEmpty()) {
            LocalDataDao.getInstance().updateRoom(rooms.get(0).getId(), room);
            for (int i = 0; i < rooms.size(); i++) {
                if (i > 0) {
                    LocalDataDao.getInstance().removeRoomById(rooms.get(i).getId());
                }
            }
        } else {
            room.save();
        }
    }

    /**
     * 批量删除房间
     * @param deleteRooms 房间ID列表
     */
    public void removeRooms(List<Integer> deleteRooms) {
        for (Integer roomId : deleteRooms) {
            removeRoom(roomId);
        }
    }

    /**
     * 将一组房间同步到指定家庭
     * 并删除家庭下多余的房间
     */
    public void syncRooms(List<RoomModel> rooms, int homeId) {
        for (RoomModel room : rooms) {
            saveRoomToHome(homeId, room);
        }
        // Rows whose room is not in the input, by RoomModel equality, are deleted by roomId only
        // after all saves are written.
        final List<RoomModel> roomsData = LocalDataDao.getInstance().listRooms(SdkCore.getInstance().getUserId(), homeId);
        List<Integer> deleteRooms = new ArrayList<>();
        for (RoomModel model : roomsData) {
            if (!rooms.contains(model)) {
                deleteRooms.add(model.getRoomId());
            }
        }
        for (Integer roomId : deleteRooms) {
            LocalDataDao.getInstance().removeRoomByRoomId(roomId);
        }
    }

    /**
     * 更新房间排序号
     * @param roomSort key=roomId, value=sortNum
     */
    public void updateSortOrder(Map<String, Integer> roomSort) {
        // Keys are decimal roomId strings, so a non-numeric key throws NumberFormatException;
        // rooms for which getRoom yields null are skipped.
        for (String roomId : roomSort.keySet()) {
            RoomModel model = getRoom(Integer.parseInt(roomId));
            if (model != null) {
                model.setSortNum(roomSort.get(roomId));
            }
        }
        sortRooms();
        rebuildIndex();
    }

    /**
     * 将房间信息同步到本地
     * 整个过程：转换→保存→删除本地多余→排序→重建索引
     */
    public void syncRoomInfos(List<RoomInfo> roomInfos) {
        List<RoomModel> rooms = new ArrayList<>();
        for (RoomInfo roomInfo : roomInfos) {
            RoomModel model = new RoomModel().toRoomModel(roomInfo);
            rooms.add(model);
            // Each roomType 1 room is written to SdkCore, so when there are several, the last one
            // in input order remains.
            if (roomInfo.getRoomType() == 1) {
                SdkCore.getInstance().setRoomId(roomInfo.getRoomId());
            }
        }
        replaceRooms(rooms);
    }

    /**
     * 获取下一个房间排序号
     * @return 列表最后一个房间的sortNum + 1
     */
    public int nextSortNum() {
        try {
            // Takes the last cached room, so a last sortNum of 4 gives 5; an empty list throws
            // IndexOutOfBoundsException, which is caught, giving 0.
            final int maxSortNum = getRooms().get(getRooms().size() - 1).getSortNum();
            return maxSortNum + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 替换全部房间列表
     * 两阶段：先更新/新增，再删除不在列表中的本地房间 → 排序 → 重建索引
     */
    public void replaceRooms(List<RoomModel> rooms) {
        // 第一阶段：传入的房间逐个保存
        for (RoomModel room : rooms) {
            saveRoom(room);
        }
        // 第二阶段：删除本地有但传入列表中没有的房间
        final List<RoomModel> roomsData = this.getRooms();
        // Stale roomIds are collected first because removeRoom changes the list being iterated,
        // which would throw ConcurrentModificationException.
        List<Integer> deleteRooms = new ArrayList<>();
        for (RoomModel model : roomsData) {
            if (!rooms.contains(model)) {
                deleteRooms.add(model.getRoomId());
            }
        }
        for (Integer roomId : deleteRooms) {
            removeRoom(roomId);
        }
        // Sort and rebuild run last so the final order and positions reflect every save and
        // removal above.
        removeStaleRooms();
        sortRooms();
        rebuildIndex();
    }

    /**
     * 获取当前家庭下的房间列表
     * 若未加载则重新从DB加载
     */
    public List<RoomModel> getRooms() {
        // A null list means the cache was never loaded or was reset; this reloads for whatever
        // user and home SdkCore reports now.
        if (rooms == null) {
            loadRooms();
        }
        return rooms;
    }

    /**
     * 获取指定家庭下的房间列表
     * 当前家庭直接返回内存缓存，其他家庭查询DB
     */
    public List<RoomModel> getRoomsByHome(int homeId) {
        int currentHomeId = SdkCore.getInstance().getHomeId();
        if (homeId == currentHomeId) {
            // Returns the cached list object itself, so a caller's changes alter the manager's
            // cache.
            return getRooms();
        } else {
            return LocalDataDao.getInstance().listRooms(SdkCore.getInstance().getUserId(), homeId);
        }
    }

    /**
     * 获取当前家庭中第一个roomType为1的房间ID
     */
    public int getFirstGatewayId() {
        // Returns the first roomType 1 roomId in sorted order, or 0 when there is none.
        for (RoomModel room : getRooms()) {
            if (room.getRoomType() == 1) {
                return room.getRoomId();
            }
        }
        return 0;
    }

    /**
     * 获取指定家庭中第一个roomType为1的房间ID
     */
    public int getGatewayIdOfHome(int homeId) {
        List<RoomModel> roomInfos = LocalDataDao.getInstance().listRooms(
                SdkCore.getInstance().getUserId(), homeId);
        for (RoomModel room : roomInfos) {
            if (room.getRoomType() == 1) {
                return room.getRoomId();
            }
        }
        return 0;
    }

    /**
     * 从本地数据库加载当前家庭的房间列表
     * 并删除无效数据，排序
     */
    public void loadRooms() {
        int userId = SdkCore.getInstance().getUserId();
        int currentHomeId = SdkCore.getInstance().getHomeId();
        this.rooms = LocalDataDao.getInstance().listRooms(userId, currentHomeId);
        removeStaleRooms();
        // Sorting reorders entries after the rebuild done inside removeStaleRooms, so the index is
        // rebuilt once more.
        sortRooms();
        rebuildIndex();
    }

    /**
     * 判断roomId是否存在于当前缓存中
     */
    public boolean containsRoom(int roomId) {
        // Returns false before any load instead of loading, which is why saveRoom calls getRooms
        // first.
        if (roomIndex != null) {
            return roomIndex.containsKey(roomId);
        }
        return false;
    }

    /**
     * 重建 roomIndex → rooms 索引映射
     * 必须在rooms发生变化后调用，否则后续查找会出错
     */
    public final void rebuildIndex() {
        // Builds a fresh map; if two rooms share a roomId, the later position wins.
        roomIndex = new HashMap<>();
        for (int index = 0; index < rooms.size(); index++) {
            RoomModel room = rooms.get(index);
            roomIndex.put(room.getRoomId(), index);
        }
    }

    /**
     * 重置单例及所有列表/索引
     */
    public synchronized void reset() {
        // Clearing INSTANCE makes the next getInstance build a new manager that reloads; holders
        // of this object reload lazily through getRooms.
        INSTANCE = null;
        rooms = null;
        roomIndex = null;
    }

}
