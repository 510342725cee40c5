package com.syvevan.event;

import com.syvevan.entity.Contact;

import java.util.List;

/**
 * Holds a contact list like ContactEvent, but as a separate type, so handlers keyed on event type
 * can tell the two apart.
 */
public class ContactSendEvent {
    private List<Contact> contacts;

    public ContactSendEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }
}
