/*
 * An empty type with no fields or methods, carrying no data.
 */
package com.syvevan.entity;

public class Skin {
}
