/*
 * Declares no fields, so mapping JSON into it keeps no data.
 */
package com.syvevan.entity;

public class CorpSettings {
}
