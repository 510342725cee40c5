/*
 * Builds one session over a database that owns exactly one DAO each for Account, Key and
 * OrderGoods. The DAOs are created from per-session copies of the configs in daoConfigMap and
 * registered by entity class; clear() empties those copies' identity scopes.
 */
package com.syvevan.dao;

import com.syvevan.entity.Account;
import com.syvevan.entity.Key;
import com.syvevan.entity.OrderGoods;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountDaoConfig;
    private final DaoConfig keyDaoConfig;
    private final DaoConfig orderGoodsDaoConfig;

    private final AccountDao accountDao;
    private final KeyDao keyDao;
    private final OrderGoodsDao orderGoodsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope puts the scope on this session's copy, not the shared
        // map entry; daoConfigMap must hold entries for all three DAO classes, or clone is called
        // on null.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        keyDaoConfig = daoConfigMap.get(KeyDao.class).clone();
        keyDaoConfig.initIdentityScope(type);

        orderGoodsDaoConfig = daoConfigMap.get(OrderGoodsDao.class).clone();
        orderGoodsDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all three configs are ready, and each receives this
        // session as its owner.
        accountDao = new AccountDao(accountDaoConfig, this);
        keyDao = new KeyDao(keyDaoConfig, this);
        orderGoodsDao = new OrderGoodsDao(orderGoodsDaoConfig, this);

        registerDao(Account.class, accountDao);
        registerDao(Key.class, keyDao);
        registerDao(OrderGoods.class, orderGoodsDao);
    }
    
    /**
     * Drops cached entities from each identity scope so later loads read fresh rows; the DAOs and
     * tables are untouched.
     */
    public void clear() {
        accountDaoConfig.clearIdentityScope();
        keyDaoConfig.clearIdentityScope();
        orderGoodsDaoConfig.clearIdentityScope();
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public KeyDao getKeyDao() {
        return keyDao;
    }

    public OrderGoodsDao getOrderGoodsDao() {
        return orderGoodsDao;
    }

}
