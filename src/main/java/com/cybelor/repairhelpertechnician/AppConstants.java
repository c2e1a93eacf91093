/*
 * An empty final class with no constants or behaviour yet.
 */
package com.cybelor.repairhelpertechnician;

public final class AppConstants {

}
