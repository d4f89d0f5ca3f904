// Stand-in for JEI's IFocus: only what swpm calls (an ingredient and its role, to look recipes up by).
package mezz.jei.api.recipe;

public interface IFocus<V> {}
