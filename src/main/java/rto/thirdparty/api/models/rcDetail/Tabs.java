package rto.thirdparty.api.models.rcDetail;

/**
 * One tab of an RC detail (RCEntity, RCRoomEntity). It carries no members.
 */
public class Tabs {
}
