/*
 * Wraps the list of family members read from the key members.
 */
package com.syvevan.entity;

import java.util.List;

public class DataFamilyMembersResponse {
    private List<FamilyMember> members;

    public List<FamilyMember> getMembers() {
        return members;
    }

}
