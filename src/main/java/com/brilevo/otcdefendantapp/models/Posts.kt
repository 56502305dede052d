package com.brilevo.otcdefendantapp.models

/**
 * Item of Endpoint.getPosts; no member of it is read.
 */
class Posts
