/*
 * Empty class: it declares no fields or methods and carries no data.
 */
package com.syvevan.entity;

public class PackageKey {
}
