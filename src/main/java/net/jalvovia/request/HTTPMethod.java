/*
 * Eight standard HTTP request methods; their declaration order fixes each constant's ordinal.
 */
package net.jalvovia.request;

/**
 * The request methods that the switch tables map.
 */
public enum HTTPMethod
{
	GET, HEAD, OPTIONS, TRACE, DELETE, POST, PUT, PATCH
}
