/*
 * Read-only value describing one filter group: an int id, display name, subtitle, icon string and
 * a selection count, all set in the single constructor.
 */
package nl.dordalix.models.swiper;

public class JsonFilterGroup {
	private int id;
	private String name;
	private String subTitle;
	private String icon;
	/**
	 * Plain int copied from the caller; no check keeps it non-negative.
	 */
	private int selectionCount;

	public JsonFilterGroup(int id, String name, String subTitle, String icon, int selectionCount) {
		this.id = id;
		this.name = name;
		this.subTitle = subTitle;
		this.icon = icon;
		this.selectionCount = selectionCount;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getIcon() {
		return icon;
	}

	public int getSelectionCount() {
		return selectionCount;
	}
}
