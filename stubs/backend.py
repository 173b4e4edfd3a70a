#!/usr/bin/env python3
"""Stand-in for the app's PHP backend over the assamesevideo database, for running the app on this
machine: answers every ApiService endpoint on localhost:8765 (R.string.base_url) from in-memory data
seeded by a JSON data file. Ads are a plain stand-in: the data file's one ad, seen reports recorded.

    python3 stubs/backend.py [data.json]
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

data = json.load(open(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "data.json")))
videos = data["videos"]
by_id = {v["id"]: v for v in videos}
devices, names, favourites, history, received = {}, {}, {}, {}, []
PAGE = 10
AD_PATHS = ("getAdsForVideoApp.php", "updateAdsSeen.php", "updateBackAdsSeen.php")


def page(items, q):
    offset = int(q.get("offset", 0))
    return items[offset:offset + PAGE]


def filtered(items, q):
    return [v for v in items if v["hd"]] if q.get("filter") == "hd" else items


def newest():
    return sorted(videos, key=lambda v: v["date"], reverse=True)


def trending():
    return sorted(videos, key=lambda v: v["views"], reverse=True)


def in_category(category, q):
    return [v for v in videos if v["category"] == int(category) and v["id"] != q.get("videoid")]


def user_list(lists, q):
    return lists.setdefault(q.get("userid"), [])


def add(lists, q):
    ids = user_list(lists, q)
    if q["videoid"] in ids:
        ids.remove(q["videoid"])
    ids.insert(0, q["videoid"])
    return "ok"


def remove(lists, q):
    ids = user_list(lists, q)
    ids[:] = [] if "videoid" not in q else [i for i in ids if i != q["videoid"]]
    return "ok"


def record(kind):
    return lambda q: received.append((kind, q)) or "ok"


def is_favourite(q):
    return q.get("videoid") in user_list(favourites, q)


def home(q):
    sections = {name: page(in_category(category, q), q) for name, category in data["sections"].items()}
    return dict(sections, recommendedVideos=page(trending(), q), newVideos=page(newest(), q),
                continueWatchingVideos=page([by_id[i] for i in user_list(history, q)], q))


ANSWERS = {
    "getUserId.php": lambda q: devices.setdefault(q.get("deviceid", ""), str(len(devices) + 1)),
    "updateUserName.php": lambda q: names.__setitem__(q["userid"], q["name"]) or "ok",
    "getSettings.php": lambda q: data["settings"],
    "aboutus.php": lambda q: data["about"],
    "getCategories.php": lambda q: data["categories"],
    "getCategories2.php": lambda q: data["categories"],
    "getCategories3.php": lambda q: data["categories"],
    "getHomeFragment5.php": lambda q: {"categories": data["categories"], "videos": page(newest(), q)},
    "getHomeFragment.php": home,
    "getHomeVideos.php": lambda q: page(filtered(trending(), q), q),
    "getHomeVideosByCategoryId.php": lambda q: page(filtered(in_category(q["categoryid"], q), q), q),
    "getHomeVideosBySubCategoryId.php":
        lambda q: page(filtered([v for v in videos if v["subcategory"] == int(q["subcategoryid"])], q), q),
    "getLatestVideos.php": lambda q: page(filtered(newest(), q), q),
    "getHDVideos.php": lambda q: page([v for v in newest() if v["hd"]], q),
    "getTrendingVideos.php": lambda q: page(filtered(trending(), q), q),
    "getNotificationVideos.php": lambda q: page(filtered(newest(), q), q),
    "getNotificationVideo.php": lambda q: newest()[0],
    "getSearchVideos.php": lambda q: page([v for v in videos if q.get("keyword", "").lower() in v["title"].lower()], q),
    "getSuggestedVideos2.php": lambda q: {"favourite": is_favourite(q), "videos": in_category(q["categoryid"], q)},
    "setFavouriteVideo.php": lambda q: {"favourite": is_favourite(q)},
    "getFavouriteVideos2.php": lambda q: [by_id[i] for i in user_list(favourites, q)],
    "addFavouriteVideo.php": lambda q: add(favourites, q),
    "removeFavouriteVideo.php": lambda q: remove(favourites, q),
    "removeAllFavouriteVideos.php": lambda q: remove(favourites, q),
    "getHistoryVideos2.php": lambda q: page([by_id[i] for i in user_list(history, q)], q),
    "insertUserVideo.php": lambda q: add(history, q),
    "removeHistoryVideo.php": lambda q: remove(history, q),
    "removeAllHistoryVideos.php": lambda q: remove(history, q),
    "addComment.php": record("comment"),
    "suggestion.php": record("suggestion"),
    "saveReview.php": record("review"),
    "updateVideoError.php": record("video error"),
    "updateOnServerThatUserMadeAdFree.php": record("ad free"),
    "getAdsForVideoApp.php": lambda q: data["ad"],
    "updateAdsSeen.php": record("ad seen"),
    "updateBackAdsSeen.php": record("back ad seen"),
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        path = url.path.lstrip("/")
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if path not in ANSWERS or (path not in AD_PATHS and q.get("dbname") != data["dbname"]):
            self.send_error(404)
            return
        answer = ANSWERS[path](q)
        text = isinstance(answer, str)
        body = (answer if text else json.dumps(answer)).encode()
        self.send_response(200)
        self.send_header("Content-Type", "text/plain; charset=utf-8" if text else "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


ThreadingHTTPServer(("localhost", 8765), Handler).serve_forever()
