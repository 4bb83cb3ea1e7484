/*
 * Keeps stories, collections and messages in memory and answers story and message paths through
 * route. route keys on the first two path segments and reads ids and paging values from the rest.
 * New stories and messages go to the front, so lists come out newest first, and the hot list (-1)
 * is then reordered by how many users collected each story. Paths that need a viewer are refused
 * with 401 through me when it is null. seed sets the base for file URLs, so a story added before
 * seed gets "null" at the start of its paths.
 */
package com.bririrex.app.stubs.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Stands for the story (feed) part of the cloud server (CloudServer routes to it): the plaza's
 * sections and banner, the story lists of a category (-1 hot: most collected first; -2 the
 * stories of the users the viewer follows), one story, a user's shares and collections and their
 * counts, and the messages about a user's stories. It starts with a few stories of one author.
 */
class StoryDesk {

    /** Stories shown under each plaza section. */
    static final int SECTION_TOP = 4;

    private final ObjectMapper mapper;
    /** A user as stories show their author (null viewer). */
    private final Function<Long, JsonNode> author;
    /** The ids a user follows. */
    private final Function<Long, Set<Long>> follows;
    private final Map<Integer, String> categories = new LinkedHashMap<Integer, String>();
    private final List<ObjectNode> stories = new ArrayList<ObjectNode>();
    /** User id to the ids of the stories collected, in order. */
    private final Map<Long, Set<Long>> collections = new HashMap<Long, Set<Long>>();
    private final List<ObjectNode> messages = new ArrayList<ObjectNode>();
    private long nextId = 1;
    private String baseUrl;

    StoryDesk(ObjectMapper mapper, Function<Long, JsonNode> author, Function<Long, Set<Long>> follows) {
        this.mapper = mapper;
        this.author = author;
        this.follows = follows;
        categories.put(1, "Roads");
        categories.put(2, "Scenery");
    }

    /** Gives the seed author's stories: one banner, and two more in each section. */
    void seed(long authorId, String baseUrl) {
        this.baseUrl = baseUrl;
        addStory(authorId, "Coast road at dawn", 1, 1).put("banner", true);
        addStory(authorId, "Mountain pass", 1, 2);
        addStory(authorId, "City lights", 2, 3);
        addStory(authorId, "Lake view", 2, 1);
    }

    /** A published story of the user with photos photos (or a video for -1). */
    ObjectNode addStory(long userId, String title, int category, int photos) {
        long id = nextId++;
        long now = System.currentTimeMillis() + id;
        ObjectNode story = mapper.createObjectNode().put("id", id).put("userId", userId)
                .put("title", title).put("category", category).put("createTime", now).put("status", 1)
                .put("averageColor", "#668899");
        ArrayNode objs = story.putArray("resobjs");
        for (int i = 0; i < Math.max(1, photos); i++) {
            objs.addObject().put("type", photos < 0 ? 2 : 1)
                    .put("remotePath", baseUrl + "/files/story/" + id + "_" + i + ".png")
                    .put("thumbPath", baseUrl + "/files/story/" + id + "_" + i + ".png")
                    .put("averageColor", "#668899").put("createTime", now);
        }
        stories.add(0, story);
        return story;
    }

    void addMessage(long toUserId, String fromName, long storyId, String content) {
        messages.add(0, mapper.createObjectNode().put("id", messages.size() + 1).put("toUserId", toUserId)
                .put("storyId", storyId).put("fromName", fromName).put("content", content)
                .put("createTime", System.currentTimeMillis()).put("isNew", true));
    }

    /** The answer of a story or message path, or null when the path is not one of these. */
    JsonNode route(String method, String[] seg, Long viewer) {
        switch (seg[0] + "/" + (seg.length > 1 ? seg[1] : "")) {
            case "story/banner":
                return section(0, "Banner", story -> story.path("banner").asBoolean(), Integer.MAX_VALUE);
            case "story/categories":
                ArrayNode out = mapper.createArrayNode();
                for (Map.Entry<Integer, String> c : categories.entrySet()) {
                    out.add(section(c.getKey(), c.getValue(),
                            story -> story.path("category").asInt() == c.getKey(), SECTION_TOP));
                }
                return out;
            case "story/list":
                return page(list(Integer.parseInt(seg[2]), viewer), seg[3], seg[4]);
            case "story/info":
                return show(story(Long.parseLong(seg[2])));
            case "story/user":
                return page(byUser(Long.parseLong(seg[2])), seg[3], seg[4]);
            case "story/collections":
                return page(collected(Long.parseLong(seg[2])), seg[3], seg[4]);
            case "story/collect":
                story(Long.parseLong(seg[2]));
                collectionsOf(me(viewer)).add(Long.parseLong(seg[2]));
                return mapper.createObjectNode();
            case "story/counts":
                long user = Long.parseLong(seg[2]);
                return mapper.createObjectNode().put("shares", byUser(user).size())
                        .put("collections", collectionsOf(user).size());
            case "msg/counts":
                return msgCounts(me(viewer));
            case "msg/list":
                ArrayNode msgs = mapper.createArrayNode();
                for (ObjectNode m : messages) {
                    if (m.path("toUserId").asLong() == me(viewer)) {
                        msgs.add(m);
                    }
                }
                return msgs;
            case "msg/read":
                for (ObjectNode m : messages) {
                    if (m.path("toUserId").asLong() == me(viewer)) {
                        m.put("isNew", false);
                    }
                }
                return mapper.createObjectNode();
            default:
                return null;
        }
    }

    private static long me(Long viewer) {
        if (viewer == null) {
            throw new CloudServer.Refused(401, CloudServer.ERR_SESSION, "no valid session");
        }
        return viewer;
    }

    private ObjectNode story(long id) {
        for (ObjectNode story : stories) {
            if (story.path("id").asLong() == id) {
                return story;
            }
        }
        throw new CloudServer.Refused(404, CloudServer.ERR_NOT_FOUND, "no such story");
    }

    /** The story as the app reads it, with its author. */
    private JsonNode show(ObjectNode story) {
        ObjectNode out = story.deepCopy();
        out.set("user", author.apply(story.path("userId").asLong()));
        return out;
    }

    private JsonNode section(int id, String name, java.util.function.Predicate<ObjectNode> in, int max) {
        ObjectNode out = mapper.createObjectNode().put("id", id).put("name", name);
        ArrayNode top = out.putArray("topResFrag");
        for (ObjectNode story : stories) {
            if (story.path("status").asInt() == 1 && in.test(story) && top.size() < max) {
                top.add(show(story));
            }
        }
        return out;
    }

    private List<ObjectNode> list(int category, Long viewer) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        Set<Long> followed = category == -2 ? follows.apply(me(viewer)) : null;
        for (ObjectNode story : stories) {
            if (story.path("status").asInt() == 1 && (category == -1
                    || category == -2 && followed.contains(story.path("userId").asLong())
                    || story.path("category").asInt() == category)) {
                out.add(story);
            }
        }
        if (category == -1) {
            out.sort(Comparator.comparingInt((ObjectNode s) -> -collectors(s.path("id").asLong())));
        }
        return out;
    }

    private List<ObjectNode> byUser(long userId) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (ObjectNode story : stories) {
            if (story.path("userId").asLong() == userId && story.path("status").asInt() == 1) {
                out.add(story);
            }
        }
        return out;
    }

    private List<ObjectNode> collected(long userId) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (long id : collectionsOf(userId)) {
            out.add(0, story(id));
        }
        return out;
    }

    private Set<Long> collectionsOf(long userId) {
        return collections.computeIfAbsent(userId, k -> new LinkedHashSet<Long>());
    }

    private int collectors(long storyId) {
        int n = 0;
        for (Set<Long> ids : collections.values()) {
            n += ids.contains(storyId) ? 1 : 0;
        }
        return n;
    }

    private JsonNode msgCounts(long userId) {
        int unread = 0;
        for (ObjectNode m : messages) {
            if (m.path("toUserId").asLong() == userId && m.path("isNew").asBoolean()) {
                unread++;
            }
        }
        int pending = 0;
        for (ObjectNode story : stories) {
            if (story.path("userId").asLong() == userId && story.path("status").asInt() == 0) {
                pending++;
            }
        }
        return mapper.createObjectNode().put("unread", unread).put("pending", pending);
    }

    private JsonNode page(List<ObjectNode> all, String start, String max) {
        int from = Math.min(Integer.parseInt(start), all.size());
        int to = Math.min(from + Integer.parseInt(max), all.size());
        ArrayNode out = mapper.createArrayNode();
        for (ObjectNode story : all.subList(from, to)) {
            out.add(show(story));
        }
        return out;
    }
}
