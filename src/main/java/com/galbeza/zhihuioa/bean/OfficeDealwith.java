/*
 * Declares an empty class; its instances carry no fields or behaviour.
 */
package com.galbeza.zhihuioa.bean;

public class OfficeDealwith {

}
