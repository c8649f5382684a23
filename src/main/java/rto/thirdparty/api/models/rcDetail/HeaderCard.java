package rto.thirdparty.api.models.rcDetail;

/**
 * The header card of an RC detail (RCEntity, RCRoomEntity). It carries no members.
 */
public class HeaderCard {
}
