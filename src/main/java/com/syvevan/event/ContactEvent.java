package com.syvevan.event;

import com.syvevan.entity.Contact;

import java.util.List;

/**
 * Event holding a contact list; the constructor keeps the caller's list reference, not a copy.
 */
public class ContactEvent {
    private List<Contact> contacts;

    public ContactEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }
}
