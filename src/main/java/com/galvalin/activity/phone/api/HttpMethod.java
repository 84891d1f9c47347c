/*
 * Request kinds WebServiceTask can send; only POST and PUT can carry a JSON body.
 */
package com.galvalin.activity.phone.api;

public enum HttpMethod
{
	POST,
	GET,
	PUT,
}
