package com.brarolia.library.utils;

import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;

/**
 * Storage operations for LocalKey rows. A row is identified by its key id and can also be looked
 * up by lock MAC or room id. State 0 marks a kept key and 1 marks a deleted one.
 */
public interface DBUtils {

    /**
     * 插入一个钥匙信息
     * @param localKey
     * @return
     */
    long insert(LocalKey localKey);

    /**
     * 删除一个钥匙
     * @param id
     * @return
     */
    int delete(String id);

    /**
     * 删除所有钥匙
     * @return
     */
    int clear();

    /**
     * 更新一条钥匙
     * @param localKey
     * @return
     */
    int updateDoorKey(LocalKey localKey);

    /**
     * 更新所有数据(增加& 删除)
     * @param keys
     */
    void updateAll(ArrayList<LocalKey> keys);

    /**
     * 添加指定一个钥匙（不存在增 存在替换）
     * @param lockKey
     * @return
     */
    long replace(LocalKey lockKey);

    /**
     * 查询所有钥匙
     * @return ArrayList<LocalKey>
     */
    ArrayList<LocalKey> getAllDoorKeys();

    /**
     * 根据Mac地址查询钥匙信息
     * @param mac
     * @return LocalKey
     */
    LocalKey getDoorKeyByMac(String mac);

    /**
     * 根据mac来判断是否存在钥匙
     * @param mac
     * @return
     */
    boolean isContainByMac(String mac);

    /**
     * 根据门禁id来判断钥匙是否存在
     * @param roomId
     * @return
     */
    boolean isContainByRoom(String roomId);

    /**
     * 删除表中所有数据
     */
    void deleteAll();

    /**
     * 判断数据库是否为空
     * @return
     */
    boolean isDatabaseEmpty();
}
