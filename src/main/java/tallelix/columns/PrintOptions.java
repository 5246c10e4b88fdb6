package tallelix.columns;

public class PrintOptions {
	private boolean showFields = false;
	private boolean showStructures = false;
	private boolean showImages = false;
	private boolean showLists = false;
	private boolean listsAsTable = false;
	private boolean showNote = false;
	private boolean showComment = false;
	private String comment = "";

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isShowFields() {
		return showFields;
	}

	public void setShowFields(boolean showFields) {
		this.showFields = showFields;
	}

	public boolean isShowStructures() {
		return showStructures;
	}

	public void setShowStructures(boolean showStructures) {
		this.showStructures = showStructures;
	}

	public boolean isShowImages() {
		return showImages;
	}

	public void setShowImages(boolean showImages) {
		this.showImages = showImages;
	}

	public boolean isShowLists() {
		return showLists;
	}

	public void setShowLists(boolean showLists) {
		this.showLists = showLists;
	}

	public boolean isListsAsTable() {
		return listsAsTable;
	}

	public void setListsAsTable(boolean listsAsTable) {
		this.listsAsTable = listsAsTable;
	}

	public boolean isShowNote() {
		return showNote;
	}

	public void setShowNote(boolean showNote) {
		this.showNote = showNote;
	}

	public boolean isShowComment() {
		return showComment;
	}

	public void setShowComment(boolean showComment) {
		this.showComment = showComment;
	}

}
