package de.talvovio.meincongstar.shared.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Utility to iterate over lists.
 */
public final class ListUtility
{
    private ListUtility()
    {
    }


    /**
     * Loops on the given list and calls the action exactly once.
     * @param list The list which contains the elements on which the action will be called
     * @param action When called, the given action will be executed exactly once for every list element
     * @param <T> Type of the list elements
     */
    public static <T> void forEach(@NonNull List<T> list, @NonNull Action1<T> action)
    {
        // A null list throws a NullPointerException when the loop starts.
        for (T item : list)
        {
            action.call(item);
        }
    }

    /**
     * Loops over the given collection and puts all elements which fulfill the predicate in the result list.
     * @param source Source list, remains unchanged
     * @param predicate The RxJava predicate executed for every list element. If the predicate returns true(!), the element will be added to the result list.
     * @param <T> The type of the list element
     * @return Returns the filtered list
     */
    public static <T> List<T> filter(@NonNull Collection<T> source, @NonNull Func1<T, Boolean> predicate)
    {
        List<T> list = new ArrayList<>();
        for (T item : source)
        {
            // The predicate must not return null, because unboxing the Boolean would throw a
            // NullPointerException.
            if (predicate.call(item))
            {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Retrieves the element which fulfills the predicate. If no element fulfills it or the list is null, null is returned;
     * if multiple elements fulfill it, an exception is thrown
     * @param source List to filter. All elements are checked by the predicate
     * @param predicate Condition to get the list element.
     * @param <T> Type of the list elements
     * @return Returns the single element
     */
    public static <T> T findSingle(@Nullable List<T> source, @NonNull Func1<T, Boolean> predicate)
    {
        if (source == null)
        {
            return null;
        }
        // The predicate runs on every element, even after a match. Two matching entries that are
        // equal still count as two and cause the exception.
        List<T> filtered = filter(source, predicate);
        if (filtered.isEmpty())
        {
            return null;
        }
        if (filtered.size() != 1)
        {
            throw new IllegalArgumentException("The given filter matches more than one list item!");
        }
        return filtered.get(0);
    }


    /**
     * Retrieves the first element which fulfills the predicate. If no element fulfills it or the list is null, null is returned
     * @param source List to filter. All elements are checked by the predicate
     * @param predicate Condition to get the list element.
     * @param <T> Type of the list elements
     * @return Returns the first element
     */
    public static <T> T findFirst(@Nullable List<T> source, @NonNull Func1<T, Boolean> predicate)
    {
        if (source == null)
        {
            return null;
        }
        // The whole list is filtered before the first match is taken, so a predicate with side
        // effects still sees every element.
        List<T> filtered = filter(source, predicate);
        if (filtered.isEmpty())
        {
            return null;
        }
        return filtered.get(0);
    }

    /**
     * Null and empty are treated alike.
     */
    public static boolean isEmpty(List<?> list)
    {
        return list == null || list.isEmpty();
    }

    /**
     * Same as java 8 map, returns an empty list (not null) if given list is null.
     * @param list list to map
     * @param func maps elements from S to T
     * @param <S> item type of original list
     * @param <T> return list item
     * @return new list with S to T mapping
     */
    public static <S, T> List<T> map(@Nullable List<S> list, @NonNull Func1<S, T> func)
    {
        if (list == null)
        {
            // The result is a new mutable list, so callers may add to it.
            return new ArrayList<>();
        }
        // Presized to the input size. The result keeps the input order and holds one mapped value
        // per element.
        List<T> result = new ArrayList<>(list.size());
        for (S s : list)
        {
            result.add(func.call(s));
        }
        return result;
    }

    /**
     * Also known as java 8 stream.concat() function. Creates a new list which contains items of both.
     * @param list1 first/left side of the list
     * @param list2 second/right side of the list
     * @param <T> type of item
     * @return joined list with items of both input lists
     */
    public static <T> List<T> concat(List<? extends T> list1, List<? extends T> list2)
    {
        // Both lists must be non-null. Neither input is modified, and the items of list1 come
        // first.
        List<T> result = new ArrayList<>(list1);
        result.addAll(list2);
        return result;
    }

}
