/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): an app update offer; the
 * stand-in never offers one.
 */
package com.zaltevel.model;

public class HTAppUpdateInfo {
}
