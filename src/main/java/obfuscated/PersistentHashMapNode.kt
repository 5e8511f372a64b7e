package obfuscated

/**
 * Iterates a hash map trie, yielding its keys.
 */
class PersistentHashMapNode<K, V>(node: HashMapTrieNode<K, V>, path: Array<TrieNodeIterator<K, V, K>>) :
    HashMapTrieIterator<K, V, K>(node, path)
