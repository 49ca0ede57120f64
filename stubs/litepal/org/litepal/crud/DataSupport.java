/*
 * Stand-in for LitePal's DataSupport (not served by any registry): the base class of a model the
 * app declares. No code saves or queries such a model, so it holds no members.
 */
package org.litepal.crud;

public class DataSupport {
}
