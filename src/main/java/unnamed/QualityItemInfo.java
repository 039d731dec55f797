package unnamed;

/**
 * One selectable item of a live-view quality group (QualityGroupInfo.items).
 */
public class QualityItemInfo {
}
