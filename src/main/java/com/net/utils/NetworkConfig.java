/*
 * Empty class with no fields or methods.
 */
package com.net.utils;

public class NetworkConfig {
}
