/*
 * Declares no members, so implementing it adds only the Response type to a class.
 */
package rto.thirdparty.api.models;

public interface Response {}
