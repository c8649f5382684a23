package rto.thirdparty.api.models;

/**
 * The errors part of a ServerApiResponse. It carries no members.
 */
public class ErrorResponse {
}
