#!/usr/bin/env python3
"""Stand-in for the news content server: the GraphQL API the app reads through Apollo.

The real server is not part of this tree. This one answers every operation in
src/main/java/com/quamevan/jornais/data/remote (covers, latest news, tags, articles, authors,
search, matches and their stats, live lineups and narration, team schedules, statistics, digital offers, the menu, the
radio schedule, the man-of-the-match vote and the fans' messages) from the small store in
content.json beside it. It runs the query document each request carries against that store:
the root field's arguments (from `variables`) pick the content, and the response holds the
fields the document selects, in its shape; inline fragments and fragment spreads apply by
__typename. Votes and messages sent by the mutations are kept in memory and change what later
queries return.

    python3 stubs/content_server.py [--port 8765] [--store stubs/content.json]

It listens on localhost only; the port comes from --port, else CONTENT_SERVER_PORT, else 8765
(0 picks a free port). The first line it prints names the endpoint URL. POST /graphql serves
GraphQL; a body that is not a JSON GraphQL request gets 400, any other path 404, and
POST /status/<code> answers that 4xx/5xx status, so tests can see how the app takes a failing
server. GET /json/<name>.json serves the ad server's configuration file <name> from the store's
"ads_config" (the app reaches it through its admanager_config_host setting). POST or GET
/track/<tracker> takes an analytics event from the trackers' stand-ins (stubs/zemmetrics,
chartbeat, sfmc), logs it on stderr and answers 204.
GET /radio/<publisher>.m3u8 is the radio's live stream (radio_stream.py).

It also stands in for the services of the login and subscription library (authnossa), from the
store's "nossa" key: GET /store/skus?type=&ids= gives the Play Store's SKU details of those ids
(the billing stand-in's catalog); POST /auth/token {"uid"} gives a fresh ID token to a known
reader (the sign-in stand-in), 401 to an unknown one; GET /login and GET /termos-de-uso are plain
pages; POST /nossa/subscriptions/google registers a purchase for the holder of a token this
server gave ({"value": true}), 401 otherwise.
"""

import argparse
import inspect
import json
import os
import re
import sys
import threading
import time
import unicodedata
from datetime import datetime, timedelta, timezone
from http import HTTPStatus
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

import radio_stream

GRAPHQL_PATH = "/graphql"
TRACK_PATH = "/track/"
DEFAULT_PORT = 8765


# ---------------------------------------------------------------------------------------------
# GraphQL documents: lexer and parser (executable definitions only)

class GraphQLError(Exception):
    pass


_TOKEN = re.compile(r'''
    (?P<skip>[\s,\ufeff]+|\#[^\n]*)
  | (?P<spread>\.\.\.)
  | (?P<punct>[!$&():=@\[\]{}|])
  | (?P<name>[_A-Za-z][_0-9A-Za-z]*)
  | (?P<number>-?(?:0|[1-9][0-9]*)(?:\.[0-9]+)?(?:[eE][+-]?[0-9]+)?)
  | (?P<block>"""(?:\\"""|[^"]|"(?!""))*""")
  | (?P<string>"(?:\\.|[^"\\\n])*")
''', re.X)


def _tokens(text):
    pos, out = 0, []
    while pos < len(text):
        m = _TOKEN.match(text, pos)
        if not m:
            raise GraphQLError("Syntax Error: unexpected character %r at %d" % (text[pos], pos))
        pos = m.end()
        if m.lastgroup != "skip":
            out.append((m.lastgroup, m.group()))
    out.append(("eof", ""))
    return out


class _Parser:
    def __init__(self, text):
        self.toks = _tokens(text)
        self.i = 0

    def peek(self, value=None):
        kind, text = self.toks[self.i]
        return text == value and kind in ("punct", "spread", "name") if value else kind

    def take(self, value=None, kind=None):
        k, text = self.toks[self.i]
        if (value is not None and text != value) or (kind is not None and k != kind) or k == "eof":
            raise GraphQLError("Syntax Error: expected %s, found %r" % (value or kind, text or "<EOF>"))
        self.i += 1
        return text

    def document(self):
        ops, frags = [], {}
        while self.peek() != "eof":
            if self.peek("{"):
                ops.append({"op": "query", "name": None, "vars": [], "sel": self.selections()})
            elif self.peek("fragment"):
                self.take()
                name = self.take(kind="name")
                self.take("on")
                frags[name] = {"on": self.take(kind="name"), "dirs": self.directives(), "sel": self.selections()}
            elif self.peek() == "name" and self.toks[self.i][1] in ("query", "mutation", "subscription"):
                op = self.take()
                name = self.take(kind="name") if self.peek() == "name" else None
                variables = self.variable_definitions()
                self.directives()
                ops.append({"op": op, "name": name, "vars": variables, "sel": self.selections()})
            else:
                raise GraphQLError("Syntax Error: unexpected %r" % self.toks[self.i][1])
        return ops, frags

    def variable_definitions(self):
        defs = []
        if self.peek("("):
            self.take("(")
            while not self.peek(")"):
                self.take("$")
                name = self.take(kind="name")
                self.take(":")
                type_text = self.type_ref()
                default = None
                if self.peek("="):
                    self.take("=")
                    default = ("const", self.value())
                self.directives()
                defs.append((name, type_text, default))
            self.take(")")
        return defs

    def type_ref(self):
        if self.peek("["):
            self.take("[")
            inner = self.type_ref()
            self.take("]")
            text = "[%s]" % inner
        else:
            text = self.take(kind="name")
        if self.peek("!"):
            self.take("!")
            text += "!"
        return text

    def directives(self):
        dirs = []
        while self.peek("@"):
            self.take("@")
            dirs.append((self.take(kind="name"), self.arguments()))
        return dirs

    def arguments(self):
        args = {}
        if self.peek("("):
            self.take("(")
            while not self.peek(")"):
                name = self.take(kind="name")
                self.take(":")
                args[name] = self.value()
            self.take(")")
        return args

    def value(self):
        kind, text = self.toks[self.i]
        if text == "$" and kind == "punct":
            self.take("$")
            return ("var", self.take(kind="name"))
        if text == "[" and kind == "punct":
            self.take("[")
            items = []
            while not self.peek("]"):
                items.append(self.value())
            self.take("]")
            return ("list", items)
        if text == "{" and kind == "punct":
            self.take("{")
            fields = {}
            while not self.peek("}"):
                name = self.take(kind="name")
                self.take(":")
                fields[name] = self.value()
            self.take("}")
            return ("object", fields)
        self.i += 1
        if kind == "number":
            return ("const", float(text) if re.search("[.eE]", text) else int(text))
        if kind == "string":
            return ("const", json.loads(text))
        if kind == "block":
            return ("const", text[3:-3].replace('\\"""', '"""').strip())
        if kind == "name":
            return ("const", {"true": True, "false": False, "null": None}.get(text, text))
        raise GraphQLError("Syntax Error: unexpected %r" % (text or "<EOF>"))

    def selections(self):
        self.take("{")
        sel = []
        while not self.peek("}"):
            if self.peek() == "spread":
                self.take()
                if self.peek("on") or self.peek("{") or self.peek("@"):
                    on = None
                    if self.peek("on"):
                        self.take("on")
                        on = self.take(kind="name")
                    sel.append({"kind": "inline", "on": on, "dirs": self.directives(), "sel": self.selections()})
                else:
                    sel.append({"kind": "spread", "name": self.take(kind="name"), "dirs": self.directives()})
            else:
                name = self.take(kind="name")
                alias = None
                if self.peek(":"):
                    self.take(":")
                    alias, name = name, self.take(kind="name")
                field = {"kind": "field", "key": alias or name, "name": name, "args": self.arguments(),
                         "dirs": self.directives(), "sel": None}
                if self.peek("{"):
                    field["sel"] = self.selections()
                sel.append(field)
        self.take("}")
        return sel


# ---------------------------------------------------------------------------------------------
# Execution against resolvers and store objects (dicts)

# Interfaces and unions of the schema with the object types that belong to them.
ABSTRACT_TYPES = {
    "Content": {"TaboolaContent", "ScheduleContent", "ArticleContent", "AdContent", "WeatherContent",
                "NewspaperContent", "GamesContent", "LiveGameContent", "EmbedContent", "ImagesContent",
                "StatisticsContent", "StoriesContent", "Catalog"},
    "SectionsStats": {"GeneralStats", "SucceedsErrorsStats", "SeasonStatsSection"},
    "GeneralSportsStats": {"TeamStats", "PlayerStats"},
}

# Type of the objects a field holds, where the store object does not name its own __typename.
FIELD_TYPES = {
    "cover": "Cover", "tagCover": "Cover", "classificationCover": "Cover", "areas": "CoverArea",
    "menu": "Menu", "hotTopic": "Menu", "home_team": "MatchTeam", "away_team": "MatchTeam",
    "date": "MatchDate", "match": "Match", "matches": "Match", "data": "StatsData",
    "schedule": "Schedule", "week": "ScheduleDay", "events": "ScheduleEvent", "author": "Author",
    "authors": "Author", "article": "Article", "classification": "Classification",
    "photo": "Image", "img": "Image", "image": "Image", "tags": "Tag", "contents": "ArticleContent",
    "catalog": "Catalog", "product": "Product", "publisher": "Publisher", "regions": "Region",
    "bestMatchPlayer": "BestMatchPlayer", "winners": "BestPlayerWinner", "search": "SearchResult",
    "columnists": "Classification", "lineup": "Lineup", "players": "LineupPlayer",
    "narrations": "Narration", "attachments": "NarrationAttachment",
}


def _type_name(value, field_name):
    if "__typename" in value:
        return value["__typename"]
    if field_name in FIELD_TYPES:
        return FIELD_TYPES[field_name]
    return "".join(part[:1].upper() + part[1:] for part in field_name.split("_"))


class _Execution:
    def __init__(self, fragments, variables):
        self.fragments = fragments
        self.variables = variables

    def value(self, ast):
        kind, v = ast
        if kind == "var":
            return self.variables.get(v)
        if kind == "list":
            return [self.value(item) for item in v]
        if kind == "object":
            return {k: self.value(item) for k, item in v.items()}
        return v

    def args(self, field):
        return {name: self.value(ast) for name, ast in field["args"].items()}

    def included(self, dirs):
        for name, args in dirs:
            flag = self.value(args["if"]) if "if" in args else None
            if (name == "skip" and flag is True) or (name == "include" and flag is False):
                return False
        return True

    @staticmethod
    def applies(condition, type_name):
        return condition is None or condition == type_name or type_name in ABSTRACT_TYPES.get(condition, ())

    def collect(self, type_name, selections, out):
        for sel in selections:
            if not self.included(sel["dirs"]):
                continue
            if sel["kind"] == "field":
                out.setdefault(sel["key"], []).append(sel)
            elif sel["kind"] == "inline":
                if self.applies(sel["on"], type_name):
                    self.collect(type_name, sel["sel"], out)
            else:
                fragment = self.fragments.get(sel["name"])
                if fragment is None:
                    raise GraphQLError('Unknown fragment "%s".' % sel["name"])
                if self.applies(fragment["on"], type_name) and self.included(fragment["dirs"]):
                    self.collect(type_name, fragment["sel"], out)
        return out

    def complete(self, value, fields, field_name):
        if value is None:
            return None
        if isinstance(value, (list, tuple)):
            return [self.complete(item, fields, field_name) for item in value]
        selections = [s for f in fields if f["sel"] for s in f["sel"]]
        if not isinstance(value, dict) or not selections:
            return value  # a scalar, or a JSON value
        type_name = _type_name(value, field_name)
        result = {}
        for key, sub in self.collect(type_name, selections, {}).items():
            name = sub[0]["name"]
            if name == "__typename":
                result[key] = type_name
                continue
            item = value.get(name)
            if callable(item):
                item = item(self.args(sub[0]))
            result[key] = self.complete(item, sub, name)
        return result


def execute(document, operation_name, variables, roots):
    """Runs one GraphQL request; returns the response body as a dict."""
    try:
        operations, fragments = _Parser(document).document()
        if operation_name:
            chosen = [op for op in operations if op["name"] == operation_name]
            if not chosen:
                raise GraphQLError('Unknown operation named "%s".' % operation_name)
        elif len(operations) == 1:
            chosen = operations
        else:
            raise GraphQLError("Must provide operation name if query contains multiple operations.")
        operation = chosen[0]
        root = roots.get(operation["op"])
        if root is None:
            raise GraphQLError("Schema is not configured for %ss." % operation["op"])
        values = {}
        for name, type_text, default in operation["vars"]:
            if variables.get(name) is not None:
                values[name] = variables[name]
            elif name in variables and not type_text.endswith("!"):
                values[name] = None
            elif default is not None:
                values[name] = default[1]
            elif type_text.endswith("!"):
                raise GraphQLError('Variable "$%s" of required type "%s" was not provided.' % (name, type_text))
        run = _Execution(fragments, values)
        root_type = "Mutation" if operation["op"] == "mutation" else "Query"
        fields = run.collect(root_type, operation["sel"], {})
        for sub in fields.values():
            name = sub[0]["name"]
            if name == "__typename":
                continue
            if name not in root:
                raise GraphQLError('Cannot query field "%s" on type "%s".' % (name, root_type))
            params = inspect.signature(root[name]).parameters
            for arg in sub[0]["args"]:
                if arg not in params:
                    raise GraphQLError('Unknown argument "%s" on field "%s.%s".' % (arg, root_type, name))
            for param in params.values():
                if param.default is param.empty and param.name not in sub[0]["args"]:
                    raise GraphQLError('Field "%s" argument "%s" is required.' % (name, param.name))
    except GraphQLError as error:
        return {"errors": [{"message": str(error)}]}

    data, errors = {}, []
    for key, sub in fields.items():
        name = sub[0]["name"]
        if name == "__typename":
            data[key] = root_type
            continue
        try:
            data[key] = run.complete(root[name](**run.args(sub[0])), sub, name)
        except GraphQLError as error:
            data[key] = None
            errors.append({"message": str(error), "path": [key]})
    return {"data": data, "errors": errors} if errors else {"data": data}


# ---------------------------------------------------------------------------------------------
# The content store and the schema's root fields

WEEKDAYS = ["Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "Sábado", "Domingo"]
PERIODS = {"day": 1, "week": 7, "month": 31, "year": 366}


def _fold(text):
    text = unicodedata.normalize("NFKD", text or "")
    return "".join(c for c in text if not unicodedata.combining(c)).casefold()


def _text(value):
    return {"text": value} if value is not None else None


def _src(value):
    return {"src": value} if value is not None else None


def _slug(value):
    """"/esportes/gremio" and "gremio" both name the section "gremio"."""
    return (value or "").strip("/").split("/")[-1]


def _page(items, page, size):
    start = (max(page or 1, 1) - 1) * size
    return items[start:start + size]


def _day(text):
    """A day as "2024-05-06" or as the app's filter sends it, "2024/5/6"."""
    if not text:
        return None
    year, month, day = (int(part) for part in re.split("[-/]", text))
    return datetime(year, month, day, tzinfo=timezone.utc).timestamp()


def _hit(words, *texts):
    """Whether every word of the (folded) query is in the texts, tags left out."""
    text = _fold(" ".join(re.sub("<[^>]+>", " ", t or "") for t in texts))
    return all(w in text for w in words)


class Store:
    def __init__(self, content):
        self.c = content
        self.articles = {a["id"]: a for a in content["articles"]}
        self.matches = {"%s-%s" % (m["slug"], m["temporeal_id"]): m for m in content["matches"]}
        self.votes = list(content["votes"])
        self.messages = []
        self.tokens = {}
        self.subscriptions = []
        self.lock = threading.Lock()

    # --- views: store records in the shapes the schema gives them --------------------------

    def classification(self, slug):
        c = self.c["classifications"].get(slug)
        if c is None:
            return None
        return dict(c, slug=slug, links={"canonical": c["url"]}, seo={"title": c["exhibition_name"], "description": c.get("description")},
                    images={k: _src(v) for k, v in c.get("images", {}).items()})

    def author(self, author_id):
        a = self.c["authors"].get(author_id)
        return dict(a, id=author_id, photo=_src(a.get("photo"))) if a else None

    def tag(self, slug):
        return {"name": self.c["tags"][slug], "slug": slug}

    def sections_of(self, article):
        c = self.c["classifications"][article["classification"]]
        return set(c["path"]) | {article["classification"]}

    def article(self, a, **extra):
        c = self.c["classifications"][a["classification"]]
        ts = str(a["published"])
        view = {
            "id": a["id"], "exposed_id": a["id"], "type": a.get("type", "news"), "content_type": a.get("content_type", "noticia"),
            "friendly_title": a["friendly_title"], "canonical": self.canonical(a),
            "links": {"canonical": self.canonical(a), "path": urlsplit(c["url"]).path},
            "published_timestamp": ts, "created_timestamp": ts, "updated_timestamp": str(a.get("updated", a["published"])),
            "headline": _text(a["headline"]), "deck": _text(a.get("deck")), "support_line": _text(a.get("support_line")),
            "subtitle": _text(a.get("subtitle")), "seo": {"title": a["headline"]},
            "meta": {k: {"label": v} for k, v in a.get("meta", {}).items()},
            "img": dict(a["img"], id=int(a["id"])) if a.get("img") else None,
            "video_thumb": a.get("video", False), "paid_content": a.get("paid", False),
            "custom_fields": {"program": a.get("program")}, "template": "default", "text_over_img": False,
            "grid": {"columns": {"mobile": 12}}, "ad": None,
            "classification": self.classification(a["classification"]),
            "authors": [self.author(i) for i in a.get("authors", [])],
            "tags": [self.tag(t) for t in a.get("tags", [])],
            "contents": lambda args: [self.article(self.articles[i]) for i in a.get("bullets", [])],
            "article_body_components": lambda args: [self.body_component(b) for b in a.get("body", [])],
        }
        view.update(extra)
        return view

    def canonical(self, a):
        c = self.c["classifications"][a["classification"]]
        day = datetime.fromtimestamp(a["published"], timezone.utc)
        return "%snoticia/%d/%02d/%s.html" % (c["url"], day.year, day.month, a["friendly_title"])

    def body_component(self, b):
        data = b.get("data")
        if data and data.get("__typename") == "ArticleBodyComponentReadMore":
            data = dict(data, contents=[self.article(self.articles[i]) for i in data["contents"]])
        return dict(b, data=data)

    def card(self, ref):
        """A card of a cover area: an article, offer or match by id, or a card held inline."""
        extra = {k: v for k, v in ref.items() if k not in ("article", "catalog", "mobile", "games", "live_match", "team_stats")}
        if "article" in ref:
            return self.article(self.articles[ref["article"]], __typename="ArticleContent",
                                grid={"columns": {"mobile": ref.get("mobile", 12)}}, **extra)
        if "catalog" in ref:
            return self.catalog_card(ref["catalog"])
        if "games" in ref:
            matches = [self.match_view(m) for m in self.team_matches(ref["games"])]
            return dict(extra, __typename="GamesContent", team=ref["games"], matches=matches)
        if "live_match" in ref:
            return dict(extra, __typename="LiveGameContent", match=self.match_view(self.matches[ref["live_match"]]))
        if "team_stats" in ref:
            seasons = self.c["statistics"]["teams"][ref["team_stats"]]["seasons"]
            stats = [{"name": s["championship_name"], "data": [d for sec in s["sections"] if sec["__typename"] == "SeasonStatsSection" for d in sec["data"]]}
                     for s in seasons]
            return dict(extra, __typename="StatisticsContent", stats=stats)
        return dict(ref)

    def latest(self, slug, filter=None, date_from=None, date_to=None):
        """Articles of a section (or of an author or tag, as filter says), newest first."""
        if filter == "author":
            found = [a for a in self.articles.values() if slug in a.get("authors", [])]
        elif filter == "tag":
            found = [a for a in self.articles.values() if slug in a.get("tags", [])]
        else:
            found = [a for a in self.articles.values() if slug in self.sections_of(a)]
            # Any other filter is a text the reader typed: the articles that have all its words.
            words = _fold(filter).split()
            if words:
                found = [a for a in found if _hit(words, a["headline"], a.get("deck"), a.get("support_line"))]
        low, high = _day(date_from), _day(date_to)
        found = [a for a in found if (low is None or a["published"] >= low) and (high is None or a["published"] < high + 86400)]
        return sorted(found, key=lambda a: -a["published"])

    def latest_cards(self, articles):
        return [self.card({"article": a["id"], "template": "timed-default"}) for a in articles]

    def area(self, area, preference=None, latest=None):
        """An area that lists a section's latest articles takes latest as its cards when given."""
        cards = [self.card(ref) for ref in area.get("cards", [])]
        if "latest" in area:
            cards = latest if latest is not None else self.latest_cards(_page(self.latest(area["latest"]), 1, self.c["page_size"]))
        return {
            "id": area["id"], "type": area["type"], "grid": {"columns": {"mobile": area.get("mobile", 12)}},
            "schema": area.get("schema"), "templates": area.get("templates", {}),
            "template_vars": area.get("template_vars"),
            "cards": cards,
            "areas": [self.area(child, preference, latest) for child in area.get("areas", [])
                      if not child.get("preferences") or preference in child["preferences"]],
        }

    def cover(self, slug, preference=None, latest=None):
        cover = self.c["covers"].get(slug)
        if cover is None:
            return None
        areas = [self.area(a, preference, latest) for a in cover["areas"]
                 if not a.get("preferences") or preference in a["preferences"]]
        return {"__typename": "Cover", "id": cover["id"], "name": cover["name"], "slug": slug, "areas": areas}

    def catalog(self, offer):
        return dict(offer, featured_image=_src(offer.get("featured_image")), seo={"title": offer["headline"], "description": offer.get("description")})

    def catalog_card(self, offer_id):
        offer = next(o for o in self.c["catalogs"] if o["id"] == offer_id)
        return dict(self.catalog(offer), __typename="Catalog")

    def team(self, side):
        team = self.c["teams"][side["team"]]
        return dict(team, score=side.get("score"), penalty_score=side.get("penalty_score"))

    def match_view(self, m):
        kickoff = datetime.fromisoformat(m["kickoff"])
        hour = m.get("hour_defined", True)
        return dict(
            m, id="%s-%s" % (m["slug"], m["temporeal_id"]), home_team=self.team(m["home"]), away_team=self.team(m["away"]),
            links={"canonical": "https://news.example/esportes/jogo-ao-vivo/%s/%s" % (m["slug"], m["temporeal_id"])},
            date={"is_hour_defined": hour, "is_date_defined": True, "short_date": kickoff.strftime("%d/%m"),
                  "full_date": "%s, %s" % (WEEKDAYS[kickoff.weekday()], kickoff.strftime("%d/%m/%Y")),
                  "formatted_date": kickoff.strftime("%d/%m %Hh%M") if hour else kickoff.strftime("%d/%m"),
                  "formatted_match_time": kickoff.strftime("%Hh%M") if hour else "",
                  "timestamp": str(int(kickoff.timestamp()))},
            display_match=m.get("display_match", False), display_penalties="penalty_score" in m["home"],
        )

    def team_matches(self, team):
        found = [m for m in self.matches.values() if team in (m["home"]["team"], m["away"]["team"])]
        return sorted(found, key=lambda m: m["kickoff"])

    def by_temporeal(self, temporeal_id):
        return next((m for m in self.matches.values() if m["temporeal_id"] == temporeal_id), None)

    def players_of(self, m):
        return {name: m[side]["team"] for side in ("home", "away") for name in m[side].get("lineup", [])}

    # --- Query ----------------------------------------------------------------------------

    def section(self, slug):
        """The section a slug names; none (the site's root) names the home section."""
        return _slug(slug) or self.c["home_section"]

    def q_classification(self, slug):
        return self.classification(self.section(slug))

    def q_classificationCover(self, slug, page=1, size=10, preference=None, filter=None, date_from=None, date_to=None):
        c = self.c["classifications"].get(self.section(slug))
        if c is None or "cover" not in c:
            return None
        # The server pages its lists by its own page size at most.
        size = min(size or self.c["page_size"], self.c["page_size"])
        latest = self.latest_cards(_page(self.latest(self.section(slug), filter, date_from, date_to), page, size))
        return self.cover(c["cover"], preference, latest)

    def q_hotTopic(self, slug):
        c = self.c["classifications"].get(_slug(slug))
        topics = c and c.get("hot_topics")
        return {"groups": [{"title": t, "links": {"canonical": u}} for t, u in topics]} if topics else None

    def q_menu(self, product):
        menu = self.c["menus"].get(product)
        return dict(menu, product=product) if menu else None

    def q_cover(self, slug):
        return self.cover(slug)

    def q_tagCover(self, slug, page=1):
        if slug not in self.c["tags"]:
            return None
        articles = _page(self.latest(slug, "tag"), page, self.c["page_size"])
        area = {"id": "tag-%s" % slug, "type": "latest-contents-paginated-area", "latest": slug, "templates": {"header": "default"},
                "template_vars": {"title": self.c["tags"][slug], "template": "latest", "pagination": {"button_text": "Carregar mais"}}}
        return {"__typename": "Cover", "id": "tag-%s" % slug, "name": self.c["tags"][slug], "slug": slug,
                "areas": [self.area(area, latest=self.latest_cards(articles))]}

    def q_contents(self, slug, page, size, filter, date_from=None, date_to=None, schema=None):
        cards = (schema or {}).get("cards") or [{"attributes": {}}]
        articles = _page(self.latest(self.section(slug), filter, date_from, date_to), page, size)
        return [self.card(dict(cards[i % len(cards)].get("attributes") or {}, article=a["id"])) for i, a in enumerate(articles)]

    def q_catalogs(self, page, size):
        return [self.catalog_card(o["id"]) for o in _page(self.c["catalogs"], page, size)]

    def q_catalog(self, id):
        offer = next((o for o in self.c["catalogs"] if o["id"] == id), None)
        return self.catalog(offer) if offer else None

    def q_article(self, friendly_title):
        title = friendly_title[:-5] if friendly_title.endswith(".html") else friendly_title
        found = next((a for a in self.articles.values() if a["friendly_title"] == title), None)
        return self.article(found, __typename="Article") if found else None

    def q_author(self, authorId):
        return self.author(authorId)

    def q_product(self, slug):
        return self.c["products"].get(slug)

    def q_columnists(self, slug):
        return [self.classification(s) for s, c in self.c["classifications"].items()
                if c.get("type") == "columnist" and self.section(slug) in c["path"]]

    def q_publisher(self, slug):
        p = self.c["publishers"].get(slug)
        if p is None:
            return None
        # A region without a schedule of its own airs the publisher's.
        return dict(p, regions=[dict(r, schedule=r["schedule"] or p["schedule"]) for r in p["regions"]])

    def q_search(self, term, period, page):
        words = _fold(term).split()
        if not words:
            return []
        since = time.time() - PERIODS[period] * 86400 if period in PERIODS else None

        def hit(*texts):
            text = _fold(" ".join(re.sub("<[^>]+>", " ", t or "") for t in texts))
            return all(w in text for w in words)

        sections = [dict(self.classification(s), __typename="SearchClassificationCard")
                    for s, c in self.c["classifications"].items() if hit(c["name"], c["exhibition_name"])]
        found = [a for a in sorted(self.articles.values(), key=lambda a: -a["published"])
                 if (since is None or a["published"] >= since)
                 and hit(a["headline"], a.get("deck"), a.get("support_line"), *[b.get("html") for b in a.get("body", [])])]
        articles = [self.article(a, __typename="SearchArticleCard") for a in _page(found, page, self.c["page_size"])]
        groups = []
        if sections and max(page or 1, 1) == 1:
            groups.append({"label": "Editorias", "color": "#7E7869", "cards": sections})
        if articles:
            groups.append({"label": "Notícias", "color": "#1D3F72", "cards": articles})
        return groups

    def q_match(self, id):
        m = self.matches.get(id)
        return self.match_view(m) if m else None

    def q_matches(self, team):
        return [self.match_view(m) for m in self.team_matches(team)]

    def q_gameStats(self, temporeal_id):
        m = self.by_temporeal(temporeal_id)
        if m is None:
            return None
        pair = {m["home"]["team"], m["away"]["team"]}
        history = [self.match_view(o) for o in self.team_matches(m["home"]["team"])
                   if o is not m and o["status"] == "FINISHED" and {o["home"]["team"], o["away"]["team"]} == pair]
        sections = list(m.get("stats", [])) + ([{"__typename": "GamesHistory", "data": history}] if history else [])
        return {"home_team": self.team(m["home"]), "away_team": self.team(m["away"]), "sections": sections}

    def q_matchSummary(self, source, temporeal_id, status):
        m = self.by_temporeal(temporeal_id)
        if m is None or m["status"] != status.upper():
            return None
        body = []
        for part in m.get("summary", []):
            data = part.get("data") or {}
            if data.get("__typename") == "ArticleBodyComponentReadMore":
                data = dict(data, contents=[self.article(self.articles[i]) for i in data["contents"]])
            elif data.get("__typename") == "ArticleBodyComponentSummaryMatchEvents":
                data = dict(data, home_team_logo=self.team(m["home"])["logo_url"], away_team_logo=self.team(m["away"])["logo_url"])
            body.append(dict(part, data=data or None))
        return {"body": body}

    def q_playerGameStats(self, player, temporeal_id):
        p = self.c["statistics"]["players"].get(player)
        sections = p and p.get("games", {}).get(temporeal_id)
        return {"sections": sections} if sections else None

    def q_playerStats(self, player):
        p = self.c["statistics"]["players"].get(player)
        if p is None:
            return None
        return {"__typename": "PlayerStats", "player_info": p["info"],
                "team_players": self.team_players(p["team"]), "season_stats": self.seasons(p["seasons"])}

    def q_teamStats(self, team):
        t = self.c["statistics"]["teams"].get(team)
        if t is None:
            return None
        return {"__typename": "TeamStats", "team_info": t["info"],
                "team_players": self.team_players(team), "season_stats": self.seasons(t["seasons"])}

    def q_seasonTeamStats(self, id):
        return next((s for t in self.c["statistics"]["teams"].values() for s in t["seasons"] if s["id"] == id), None)

    def q_seasonPlayerStats(self, id):
        return next((s for p in self.c["statistics"]["players"].values() for s in p["seasons"] if s["id"] == id), None)

    def team_players(self, team):
        return [{"id": pid, "name": p["info"]["name"], "image_src": p.get("image_src")}
                for pid, p in self.c["statistics"]["players"].items() if p["team"] == team]

    @staticmethod
    def seasons(seasons):
        return [{"id": s["id"], "championship_name": s["championship_name"]} for s in seasons]

    def q_bestMatchPlayer(self, source, temporeal_id, user_uid):
        m = self.by_temporeal(temporeal_id)
        if m is None:
            return None
        players = self.players_of(m)
        with self.lock:
            votes = [v for v in self.votes if v["temporeal_id"] == temporeal_id and v["source"] == source]
        counts = {}
        for v in votes:
            counts[v["player_name"]] = counts.get(v["player_name"], 0) + 1
        top = max(counts.values(), default=0)
        mine = next((v for v in votes if v["user_uid"] == user_uid), None)
        return {
            "user_vote": mine and mine["player_name"],
            "user_team_vote": mine and self.c["teams"][players[mine["player_name"]]]["name"],
            "winners": [{"player": p, "team": self.c["teams"][players[p]]["name"], "votes": n}
                        for p, n in sorted(counts.items()) if n == top],
        }

    def q_lineup(self, source, temporeal_id):
        """The live lineups of a match from one source collection: each team with its players."""
        m = self.by_temporeal(temporeal_id)
        sides = m and self.c["lineups"].get(temporeal_id, {}).get(source)
        if sides is None:
            return None
        return {side + "_team": {"name": self.c["teams"][m[side]["team"]]["name"],
                                 "players": [dict({"goals": 0, "card": None, "substitution": None}, **p) for p in sides[side]]}
                for side in ("home", "away")}

    def q_narrations(self, source, temporeal_id):
        """The live narration of a match from one source collection, in its order."""
        entries = self.c["narrations"].get(temporeal_id, {}).get(source, [])
        return [dict({"team_name": "", "title": None, "attachments": []}, **e, source=source, temporeal_id=temporeal_id)
                for e in sorted(entries, key=lambda e: e["ordering"])]

    # --- Mutation -------------------------------------------------------------------------

    def m_voteBestMatchPlayer(self, vote):
        m = self.by_temporeal(vote.get("temporeal_id"))
        if m is None:
            raise GraphQLError("Unknown match %r" % vote.get("temporeal_id"))
        team = self.players_of(m).get(vote.get("player_name"))
        if team is None:
            raise GraphQLError("%r is not in the lineups of match %s" % (vote.get("player_name"), m["temporeal_id"]))
        with self.lock:
            # One vote per user and source: a new vote replaces the old one.
            self.votes = [v for v in self.votes if not (v["temporeal_id"] == m["temporeal_id"] and v["source"] == vote.get("source")
                                                           and v["user_uid"] == vote.get("user_uid"))]
            self.votes.append({"temporeal_id": m["temporeal_id"], "source": vote.get("source"), "user_uid": vote.get("user_uid"),
                               "player_name": vote["player_name"]})
        return {"temporeal_id": m["temporeal_id"], "player_team_name": self.c["teams"][team]["name"], "player_name": vote["player_name"]}

    def m_sportsFanMessage(self, message):
        if self.by_temporeal(message.get("temporeal_id")) is None:
            raise GraphQLError("Unknown match %r" % message.get("temporeal_id"))
        if not (message.get("text") or "").strip():
            raise GraphQLError("A message needs a text")
        with self.lock:
            stored = dict(message, comment_id=str(len(self.messages) + 1))
            self.messages.append(stored)
        return stored

    def roots(self):
        return {
            "query": {n[2:]: getattr(self, n) for n in dir(self) if n.startswith("q_")},
            "mutation": {n[2:]: getattr(self, n) for n in dir(self) if n.startswith("m_")},
        }


# ---------------------------------------------------------------------------------------------
# HTTP

def make_handler(store, verbose):
    roots = store.roots()

    class Handler(BaseHTTPRequestHandler):
        def reply(self, code, body):
            payload = json.dumps(body, ensure_ascii=False).encode("utf-8")
            self.send_response(code)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(payload)))
            self.end_headers()
            self.wfile.write(payload)

        def failure(self, code):
            try:
                phrase = HTTPStatus(code).phrase
            except ValueError:
                phrase = "Error"
            self.reply(code, {"errors": [{"message": phrase}]})

        def page(self, title, body):
            payload = ("<!DOCTYPE html><html lang=\"pt-BR\"><head><meta charset=\"utf-8\"><title>%s</title></head>"
                       "<body><h1>%s</h1>%s</body></html>" % (title, title, body)).encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", "text/html; charset=utf-8")
            self.send_header("Content-Length", str(len(payload)))
            self.end_headers()
            self.wfile.write(payload)

        def json_body(self):
            try:
                return json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"null")
            except ValueError:
                return None

        def nossa_post(self, path):
            """authnossa's sign-in token service and subscription backend."""
            body = self.json_body()
            if path == "/auth/token":
                uid = body.get("uid") if isinstance(body, dict) else None
                if uid not in {a["uid"] for a in store.c.get("nossa", {}).get("accounts", [])}:
                    return self.failure(401)
                token = "%s.%s" % (uid, os.urandom(8).hex())
                with store.lock:
                    store.tokens[token] = uid
                return self.reply(200, {"token": token})
            auth = self.headers.get("Authorization", "")
            uid = store.tokens.get(auth[len("Bearer "):]) if auth.startswith("Bearer ") else None
            if uid is None or not isinstance(body, dict) or not body.get("purchaseToken"):
                return self.failure(401 if uid is None else 400)
            with store.lock:
                store.subscriptions.append(dict(body, uid=uid))
            return self.reply(200, {"value": True})

        def do_POST(self):
            path = urlsplit(self.path).path
            if path in ("/auth/token", "/nossa/subscriptions/google"):
                return self.nossa_post(path)
            status = re.fullmatch(r"/status/([45][0-9][0-9])", path)
            if status:
                return self.failure(int(status.group(1)))
            if path.startswith(TRACK_PATH):
                return self.track(self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8", "replace"))
            if path != GRAPHQL_PATH:
                return self.failure(404)
            body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
            try:
                request = json.loads(body)
                query, variables = request["query"], request.get("variables") or {}
                name = request.get("operationName")
                if not isinstance(query, str) or not isinstance(variables, dict) or not isinstance(name, (str, type(None))):
                    raise ValueError
            except (ValueError, KeyError, TypeError):
                return self.reply(400, {"errors": [{"message": "The body is not a JSON GraphQL request"}]})
            try:
                result = execute(query, name, variables, roots)
            except Exception as error:  # a fault of this server, not of the request
                sys.stderr.write("content server: %r\n" % error)
                return self.failure(500)
            self.reply(200, result)

        def do_GET(self):
            parts = urlsplit(self.path)
            path = parts.path
            if path.startswith(TRACK_PATH):
                return self.track(parts.query)
            radio = radio_stream.answer(path, store.c["publishers"])
            if radio:
                self.send_response(200)
                self.send_header("Content-Type", radio[0])
                self.send_header("Content-Length", str(len(radio[1])))
                self.end_headers()
                return self.wfile.write(radio[1])
            # The ad server's configuration files (admanager's RestClient), from "ads_config".
            ads = re.fullmatch(r"/json/([\w.-]+)\.json", path)
            if ads and ads.group(1) in store.c.get("ads_config", {}):
                return self.reply(200, store.c["ads_config"][ads.group(1)])
            nossa = store.c.get("nossa", {})
            if path == "/store/skus":
                query = parse_qs(urlsplit(self.path).query)
                ids = ",".join(query.get("ids", [])).split(",")
                kind = query.get("type", ["subs"])[0]
                return self.reply(200, [s for s in nossa.get("skus", []) if s["productId"] in ids and s["type"] == kind])
            if path in nossa.get("pages", {}):
                return self.page(*nossa["pages"][path])
            self.failure(405 if path == GRAPHQL_PATH else 404)

        def track(self, payload):
            # the trackers' stand-ins (stubs/zemmetrics, chartbeat, sfmc) send here: logged, answered 204
            sys.stderr.write("track %s: %s\n" % (urlsplit(self.path).path[len(TRACK_PATH):], payload))
            self.send_response(204)
            self.end_headers()

        def log_message(self, fmt, *args):
            if verbose:
                sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    return Handler


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    parser.add_argument("--port", type=int, default=int(os.environ.get("CONTENT_SERVER_PORT", DEFAULT_PORT)))
    parser.add_argument("--store", default=os.path.join(here, "content.json"))
    parser.add_argument("--verbose", action="store_true", help="log each request on stderr")
    args = parser.parse_args()
    with open(args.store, encoding="utf-8") as f:
        store = Store(json.load(f))
    server = ThreadingHTTPServer(("localhost", args.port), make_handler(store, args.verbose))
    server.daemon_threads = True
    print("content server at http://localhost:%d%s" % (server.server_address[1], GRAPHQL_PATH), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
