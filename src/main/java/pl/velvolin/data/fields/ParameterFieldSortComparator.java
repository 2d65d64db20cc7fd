package pl.velvolin.data.fields;

import com.syletia.posting.ParameterField;

import java.util.Comparator;

/**
 * Orders posting fields by the order of their parameter definition, lowest first.
 */
public class ParameterFieldSortComparator implements Comparator<ParameterField> {

    @Override
    public int compare(ParameterField first, ParameterField second) {
        return Float.compare(first.getOrder(), second.getOrder());
    }
}
