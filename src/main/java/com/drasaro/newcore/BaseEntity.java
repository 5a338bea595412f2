package com.drasaro.newcore;

/**
 * Common base of the entities filled from the server's JSON answers. Each subclass has its own
 * parse method.
 */
public abstract class BaseEntity {

}
