/*
 * Abstract source of search results for Select_dialog that also records accepted picks in a Recent
 * list. The dialog calls addSelected for each chosen wrapper, then saveSelected once.
 */
package ingen.oasis.supervisor.dlg.business;

public abstract class WrapperFactory {

    /**
     * Every factory instance keeps its own Recent list.
     */
    Recent recent = new Recent();

    public abstract String getSearchInitialDisplay();

    public abstract String getFilter();

    public abstract Wrapper[] searchInitial() throws Exception;

    public abstract Wrapper[] searchFor(String strText) throws Exception;

    public abstract Wrapper[] searchAction(String strTag) throws Exception;

    public abstract String[] getSearchCategories() throws Exception;

    public void addSelected(Wrapper w) {
        recent.add(w);
    }

    public void saveSelected() {
        recent.save();
    }
}
