// Stand-in for LitePal's FluentQuery: the result of LitePal.where(...).
package org.litepal;

import org.litepal.crud.ModelMapper;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return ModelMapper.query(modelClass, conditions, null);
    }

    /** The first match, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> found = ModelMapper.query(modelClass, conditions, "1");
        return found.isEmpty() ? null : found.get(0);
    }
}
