/*
 * Empty class with no fields or methods.
 */
package com.galbeza.zhihuioa.bean;

public class Location {
}
