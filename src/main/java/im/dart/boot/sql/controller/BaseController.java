/*
 * Empty abstract class: it cannot be instantiated, only extended.
 */
package im.dart.boot.sql.controller;

public abstract class BaseController {
}
